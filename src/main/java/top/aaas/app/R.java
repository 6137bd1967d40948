package top.aaas.app;

public final class R {

    private R() {
    }

    public static final class dimen {

        public static int avatar_hero = 2131099730;
        public static int avatar_large = 2131099731;
        public static int avatar_medium = 2131099732;
        public static int avatar_padding = 2131099733;
        public static int avatar_small = 2131099734;
        public static int avatar_xlarge = 2131099735;
        public static int btn_height = 2131099736;
        public static int btn_height_sm = 2131099737;
        public static int btn_radius = 2131099738;
        public static int bubble_max_width = 2131099739;
        public static int bubble_padding = 2131099740;
        public static int bubble_radius = 2131099741;
        public static int fab_size = 2131099804;
        public static int header_btn_size = 2131099808;
        public static int header_height = 2131099809;
        public static int input_height = 2131099817;
        public static int input_radius = 2131099818;
        public static int list_item_height = 2131099822;
        public static int list_item_height_sm = 2131099823;
        public static int radius_10 = 2131100462;
        public static int radius_12 = 2131100463;
        public static int radius_14 = 2131100464;
        public static int radius_16 = 2131100465;
        public static int radius_18 = 2131100466;
        public static int radius_20 = 2131100467;
        public static int radius_22 = 2131100468;
        public static int radius_24 = 2131100469;
        public static int radius_4 = 2131100470;
        public static int radius_8 = 2131100471;
        public static int space_10 = 2131100472;
        public static int space_12 = 2131100473;
        public static int space_14 = 2131100474;
        public static int space_16 = 2131100475;
        public static int space_18 = 2131100476;
        public static int space_2 = 2131100477;
        public static int space_20 = 2131100478;
        public static int space_24 = 2131100479;
        public static int space_28 = 2131100480;
        public static int space_32 = 2131100481;
        public static int space_4 = 2131100482;
        public static int space_6 = 2131100483;
        public static int space_8 = 2131100484;
        public static int tabbar_height = 2131100485;
        public static int text_10 = 2131100486;
        public static int text_11 = 2131100487;
        public static int text_12 = 2131100488;
        public static int text_13 = 2131100489;
        public static int text_14 = 2131100490;
        public static int text_15 = 2131100491;
        public static int text_16 = 2131100492;
        public static int text_17 = 2131100493;
        public static int text_18 = 2131100494;
        public static int text_20 = 2131100495;
        public static int text_22 = 2131100496;
        public static int text_24 = 2131100497;
        public static int text_28 = 2131100498;

        private dimen() {
        }
    }

    public static final class color {

        public static int avatar_blue_dark = 2131034141;
        public static int avatar_blue_light = 2131034142;
        public static int avatar_default_end = 2131034143;
        public static int avatar_default_start = 2131034144;
        public static int avatar_orange_dark = 2131034145;
        public static int avatar_orange_light = 2131034146;
        public static int avatar_purple_dark = 2131034147;
        public static int avatar_purple_light = 2131034148;
        public static int badge_red = 2131034153;
        public static int banner_blue_a = 2131034154;
        public static int banner_blue_b = 2131034155;
        public static int banner_orange_a = 2131034156;
        public static int banner_orange_b = 2131034157;
        public static int banner_pink_a = 2131034158;
        public static int banner_pink_b = 2131034159;
        public static int banner_purple_a = 2131034160;
        public static int banner_purple_b = 2131034161;
        public static int black_10 = 2131034162;
        public static int black_15 = 2131034163;
        public static int black_5 = 2131034164;
        public static int danger = 2131034179;
        public static int gray_100 = 2131034226;
        public static int gray_200 = 2131034227;
        public static int gray_300 = 2131034228;
        public static int gray_400 = 2131034229;
        public static int gray_50 = 2131034230;
        public static int gray_500 = 2131034231;
        public static int gray_600 = 2131034232;
        public static int gray_700 = 2131034233;
        public static int gray_800 = 2131034234;
        public static int gray_900 = 2131034235;
        public static int ios_bg = 2131034238;
        public static int ios_blue = 2131034239;
        public static int ios_blue_dark = 2131034240;
        public static int ios_card = 2131034241;
        public static int ios_card_alt = 2131034242;
        public static int ios_green = 2131034243;
        public static int ios_indigo = 2131034244;
        public static int ios_input_bg = 2131034245;
        public static int ios_orange = 2131034246;
        public static int ios_pink = 2131034247;
        public static int ios_purple = 2131034248;
        public static int ios_red = 2131034249;
        public static int ios_separator = 2131034250;
        public static int ios_separator_faint = 2131034251;
        public static int ios_separator_light = 2131034252;
        public static int ios_teal = 2131034253;
        public static int ios_text_primary = 2131034254;
        public static int ios_text_secondary = 2131034255;
        public static int ios_text_tertiary = 2131034256;
        public static int ios_yellow = 2131034257;
        public static int level_bird = 2131034258;
        public static int level_moon = 2131034259;
        public static int level_star = 2131034260;
        public static int level_sun = 2131034261;
        public static int lvl1_bronze_end = 2131034262;
        public static int lvl1_bronze_start = 2131034263;
        public static int lvl2_silver_end = 2131034264;
        public static int lvl2_silver_start = 2131034265;
        public static int lvl3_gold_end = 2131034266;
        public static int lvl3_gold_start = 2131034267;
        public static int lvl4_platinum_end = 2131034268;
        public static int lvl4_platinum_start = 2131034269;
        public static int lvl5_diamond_end = 2131034270;
        public static int lvl5_diamond_start = 2131034271;
        public static int moments_bg = 2131034871;
        public static int moments_card = 2131034872;
        public static int moments_line = 2131034873;
        public static int moments_line_light = 2131034874;
        public static int moments_text = 2131034875;
        public static int moments_text_2 = 2131034876;
        public static int moments_text_3 = 2131034877;
        public static int moments_textarea = 2131034878;
        public static int official_purple = 2131034936;
        public static int rank_card_white = 2131034945;
        public static int rank_hero_sub = 2131034946;
        public static int rank_lv_orange_bg = 2131034947;
        public static int rank_lv_orange_text = 2131034948;
        public static int rank_medal_bronze_end = 2131034949;
        public static int rank_medal_bronze_start = 2131034950;
        public static int rank_medal_gold_end = 2131034951;
        public static int rank_medal_gold_start = 2131034952;
        public static int rank_medal_silver_end = 2131034953;
        public static int rank_medal_silver_start = 2131034954;
        public static int rank_nickname_purple = 2131034955;
        public static int rank_page_bottom = 2131034956;
        public static int rank_page_mid = 2131034957;
        public static int rank_page_top = 2131034958;
        public static int rank_self_label = 2131034959;
        public static int rank_self_row_border = 2131034960;
        public static int rank_self_row_start = 2131034961;
        public static int rank_state_text = 2131034962;
        public static int rank_tab_indicator = 2131034963;
        public static int rank_tab_text = 2131034964;
        public static int rank_top1_border = 2131034965;
        public static int rank_top1_start = 2131034966;
        public static int rank_top2_border = 2131034967;
        public static int rank_top2_start = 2131034968;
        public static int rank_top3_border = 2131034969;
        public static int rank_top3_start = 2131034970;
        public static int rank_uid_red_bg = 2131034971;
        public static int rank_uid_red_text = 2131034972;
        public static int success = 2131034979;
        public static int tab_active = 2131034986;
        public static int tab_inactive = 2131034987;
        public static int tip_card_bg = 2131034988;
        public static int transparent = 2131034991;
        public static int vip_gold = 2131034994;
        public static int vip_gold_bg = 2131034995;
        public static int vip_gold_dark = 2131034996;
        public static int vip_gold_light = 2131034997;
        public static int warning = 2131034998;
        public static int web_addaccount_end = 2131034999;
        public static int web_addaccount_start = 2131035000;
        public static int web_arrow_color = 2131035001;
        public static int web_balance_bar_bg = 2131035002;
        public static int web_balance_num = 2131035003;
        public static int web_border_bottom = 2131035004;
        public static int web_buy_now = 2131035005;
        public static int web_card_shadow = 2131035006;
        public static int web_discover_purple = 2131035007;
        public static int web_exp_banner_end = 2131035008;
        public static int web_exp_banner_start = 2131035009;
        public static int web_exp_body_center = 2131035010;
        public static int web_exp_body_end = 2131035011;
        public static int web_exp_body_start = 2131035012;
        public static int web_exp_detail_hero_center = 2131035013;
        public static int web_exp_detail_hero_end = 2131035014;
        public static int web_exp_detail_hero_start = 2131035015;
        public static int web_exp_emoji_end = 2131035016;
        public static int web_exp_emoji_start = 2131035017;
        public static int web_exp_icon_end = 2131035018;
        public static int web_exp_icon_start = 2131035019;
        public static int web_exp_num = 2131035020;
        public static int web_hero_overlay = 2131035021;
        public static int web_hot_tag_end = 2131035022;
        public static int web_hot_tag_start = 2131035023;
        public static int web_intro_text = 2131035024;
        public static int web_level_body_bg = 2131035025;
        public static int web_level_orange = 2131035026;
        public static int web_level_rule_key = 2131035027;
        public static int web_level_rule_text = 2131035028;
        public static int web_menu_arrow = 2131035029;
        public static int web_menu_blue_end = 2131035030;
        public static int web_menu_blue_start = 2131035031;
        public static int web_menu_pressed = 2131035032;
        public static int web_menu_red_end = 2131035033;
        public static int web_nice_badge_color = 2131035034;
        public static int web_nice_emoji_end = 2131035035;
        public static int web_nice_emoji_start = 2131035036;
        public static int web_nice_red = 2131035037;
        public static int web_nice_tag_advanced_end = 2131035038;
        public static int web_nice_tag_advanced_start = 2131035039;
        public static int web_nice_tag_normal = 2131035040;
        public static int web_nice_tag_normal_text = 2131035041;
        public static int web_nice_tag_supreme_end = 2131035042;
        public static int web_nice_tag_supreme_start = 2131035043;
        public static int web_nick_text = 2131035044;
        public static int web_official_blue = 2131035045;
        public static int web_perk_desc = 2131035046;
        public static int web_perk_dot_exp = 2131035047;
        public static int web_perk_dot_nice = 2131035048;
        public static int web_price_free = 2131035049;
        public static int web_section_text = 2131035050;
        public static int web_shop_banner_center = 2131035051;
        public static int web_shop_banner_end = 2131035052;
        public static int web_shop_banner_start = 2131035053;
        public static int web_shop_body_center = 2131035054;
        public static int web_shop_body_end = 2131035055;
        public static int web_shop_body_start = 2131035056;
        public static int web_tab_inactive = 2131035057;
        public static int web_tag_advanced_translucent = 2131035058;
        public static int web_tag_normal_translucent = 2131035059;
        public static int web_tag_supreme_translucent = 2131035060;
        public static int web_text_balance_label = 2131035061;
        public static int web_text_link = 2131035062;
        public static int web_text_primary = 2131035063;
        public static int web_text_section_title = 2131035064;
        public static int web_text_tile_desc = 2131035065;
        public static int web_text_tile_name = 2131035066;
        public static int web_text_title = 2131035067;
        public static int web_tile_border = 2131035068;
        public static int web_uid_gray = 2131035069;
        public static int web_vip_banner_end = 2131035070;
        public static int web_vip_banner_start = 2131035071;
        public static int wechat_green = 2131035072;
        public static int white = 2131035073;

        private color() {
        }
    }

    public static final class string {
        public static int action_cancel = 2131755035;
        public static int action_confirm = 2131755036;
        public static int action_retry = 2131755037;
        public static int app_name = 2131755039;
        public static int chat_input_hint = 2131755057;
        public static int chat_send = 2131755058;
        public static int confirm_password_hint = 2131755060;
        public static int loading = 2131755069;
        public static int login_btn = 2131755070;
        public static int login_subtitle = 2131755071;
        public static int login_title = 2131755072;
        public static int login_to_register = 2131755073;
        public static int password_hint = 2131755174;
        public static int password_new_hint = 2131755175;
        public static int profile_exp = 2131755181;
        public static int profile_logout = 2131755182;
        public static int profile_my_uid = 2131755183;
        public static int profile_settings = 2131755184;
        public static int profile_username = 2131755185;
        public static int profile_vip = 2131755186;
        public static int register_btn = 2131755187;
        public static int register_subtitle = 2131755188;
        public static int register_title = 2131755189;
        public static int register_to_login = 2131755190;
        public static int server_url = 2131755195;
        public static int tab_contacts = 2131755199;
        public static int tab_discover = 2131755200;
        public static int tab_me = 2131755201;
        public static int tab_messages = 2131755202;
        public static int username_hint = 2131755204;
        public static int username_new_hint = 2131755205;
        public static int ws_url = 2131755206;

        private string() {
        }
    }

    public static final class layout {
        public static int activity_add_friend = 2131427356;
        public static int activity_chat = 2131427357;
        public static int activity_chat_v2 = 2131427358;
        public static int activity_chat_v3 = 2131427359;
        public static int activity_contacts = 2131427360;
        public static int activity_create_group_v3 = 2131427361;
        public static int activity_discover = 2131427362;
        public static int activity_edit_profile = 2131427363;
        public static int activity_exp_detail = 2131427364;
        public static int activity_friend_info_v2 = 2131427365;
        public static int activity_group_info_v2 = 2131427366;
        public static int activity_group_members_v2 = 2131427367;
        public static int activity_image_viewer = 2131427368;
        public static int activity_level = 2131427369;
        public static int activity_level_v2 = 2131427370;
        public static int activity_list_page = 2131427371;
        public static int activity_login = 2131427372;
        public static int activity_login_v2 = 2131427373;
        public static int activity_main = 2131427374;
        public static int activity_main_v2 = 2131427375;
        public static int activity_member_v2 = 2131427376;
        public static int activity_member_v3 = 2131427377;
        public static int activity_moment_detail = 2131427378;
        public static int activity_moment_publish = 2131427379;
        public static int activity_moments = 2131427380;
        public static int activity_my_info_v2 = 2131427381;
        public static int activity_new_friend = 2131427382;
        public static int activity_nice_detail = 2131427383;
        public static int activity_profile = 2131427384;
        public static int activity_profile_v2 = 2131427385;
        public static int activity_rank = 2131427386;
        public static int activity_register = 2131427387;
        public static int activity_register_v2 = 2131427388;
        public static int activity_shop_list_v2 = 2131427389;
        public static int activity_shop_main_v2 = 2131427390;
        public static int activity_splash = 2131427391;
        public static int activity_sub_page = 2131427392;
        public static int activity_vip_plans = 2131427393;
        public static int activity_vip_plans_v2 = 2131427394;
        public static int activity_wallet = 2131427395;
        public static int dialog_wallet_redeem = 2131427412;
        public static int fragment_contacts = 2131427413;
        public static int fragment_discover = 2131427414;
        public static int fragment_discover_v3 = 2131427415;
        public static int fragment_me = 2131427416;
        public static int fragment_me_v2 = 2131427417;
        public static int fragment_messages = 2131427418;
        public static int fragment_messages_v2 = 2131427419;
        public static int fragment_profile_v3 = 2131427420;
        public static int fragment_rank = 2131427421;
        public static int include_header = 2131427424;
        public static int include_tabbar = 2131427425;
        public static int include_topbar = 2131427426;
        public static int item_card = 2131427427;
        public static int item_contact = 2131427428;
        public static int item_contact_empty = 2131427429;
        public static int item_contact_letter = 2131427430;
        public static int item_contact_section = 2131427431;
        public static int item_contact_v2 = 2131427432;
        public static int item_contacts_func = 2131427433;
        public static int item_contacts_search = 2131427434;
        public static int item_contacts_spacer = 2131427435;
        public static int item_contacts_tabs = 2131427436;
        public static int item_friend_request = 2131427437;
        public static int item_group_member = 2131427438;
        public static int item_group_request = 2131427439;
        public static int item_member = 2131427440;
        public static int item_member_plan_v2 = 2131427441;
        public static int item_member_preview_v2 = 2131427442;
        public static int item_member_priv_v2 = 2131427443;
        public static int item_message = 2131427444;
        public static int item_message_v2 = 2131427445;
        public static int item_message_v3 = 2131427446;
        public static int item_moment = 2131427447;
        public static int item_msg_image = 2131427448;
        public static int item_msg_text = 2131427449;
        public static int item_msg_voice = 2131427450;
        public static int item_nice_card = 2131427451;
        public static int item_privilege = 2131427452;
        public static int item_rank = 2131427453;
        public static int item_search_group = 2131427454;
        public static int item_search_user = 2131427455;
        public static int item_section_header = 2131427456;
        public static int item_session = 2131427457;
        public static int item_session_v2 = 2131427458;
        public static int item_shop_card = 2131427459;
        public static int item_vip_plan = 2131427460;
        public static int view_rank_self_row = 2131427527;

        private layout() {
        }
    }

    public static final class id {
        public static int actionCancel = 2131230768;
        public static int actionKick = 2131230771;
        public static int actionMute = 2131230772;
        public static int actionSetRole = 2131230773;
        public static int actionTransfer = 2131230774;
        public static int addBtn = 2131230796;
        public static int addMask = 2131230797;
        public static int addOverlay = 2131230798;
        public static int addPop = 2131230799;
        public static int agree = 2131230800;
        public static int agreement = 2131230801;
        public static int amount = 2131230807;
        public static int applyCancel = 2131230812;
        public static int applyModal = 2131230813;
        public static int applyMsg = 2131230814;
        public static int applyOk = 2131230815;
        public static int avatar = 2131230823;
        public static int avatarFirstChar = 2131230824;
        public static int avatarHint = 2131230825;
        public static int avatarLeft = 2131230826;
        public static int avatarOther = 2131230827;
        public static int avatarRight = 2131230828;
        public static int avatarSelf = 2131230829;
        public static int avatarWrap = 2131230830;
        public static int badge = 2131230831;
        public static int badgeContact = 2131230832;
        public static int badgeMsg = 2131230833;
        public static int bagList = 2131230834;
        public static int bagPage = 2131230835;
        public static int balance = 2131230836;
        public static int balanceBar = 2131230837;
        public static int balanceBarDivider = 2131230838;
        public static int balanceNum = 2131230839;
        public static int bannedCard = 2131230840;
        public static int bannedReason = 2131230841;
        public static int bannedTime = 2131230842;
        public static int banner = 2131230843;
        public static int bannerSub = 2131230844;
        public static int bannerTitle = 2131230845;
        public static int bio = 2131230851;
        public static int bioCounter = 2131230852;
        public static int bioInput = 2131230853;
        public static int bottomNav = 2131230856;
        public static int btnAdd = 2131230861;
        public static int btnAddFriend = 2131230862;
        public static int btnAgree = 2131230863;
        public static int btnBack = 2131230864;
        public static int btnBackMember = 2131230865;
        public static int btnBag = 2131230866;
        public static int btnBagBack = 2131230867;
        public static int btnBuy = 2131230868;
        public static int btnCancel = 2131230869;
        public static int btnCharge = 2131230870;
        public static int btnClear = 2131230871;
        public static int btnClose = 2131230872;
        public static int btnCreateGroup = 2131230873;
        public static int btnDone = 2131230874;
        public static int btnHoldVoice = 2131230875;
        public static int btnImg = 2131230876;
        public static int btnLogin = 2131230877;
        public static int btnLogout = 2131230878;
        public static int btnMore = 2131230879;
        public static int btnPlus = 2131230880;
        public static int btnRank = 2131230881;
        public static int btnRecharge = 2131230882;
        public static int btnRefresh = 2131230883;
        public static int btnRefuse = 2131230884;
        public static int btnRegister = 2131230885;
        public static int btnRight = 2131230886;
        public static int btnSearch = 2131230887;
        public static int btnSend = 2131230888;
        public static int btnSendCode = 2131230889;
        public static int btnSettings = 2131230890;
        public static int btnShop = 2131230891;
        public static int btnSubmit = 2131230892;
        public static int btnToLogin = 2131230893;
        public static int btnToRegister = 2131230894;
        public static int btnVip = 2131230895;
        public static int btnVoice = 2131230896;
        public static int bubble = 2131230897;
        public static int bubbleImage = 2131230898;

        public static int bubbleLeft = 2131230899;

        public static int bubbleRight = 2131230900;

        public static int bubbleText = 2131230901;

        public static int bubbleTextContent = 2131230902;

        public static int bubbleVoice = 2131230903;

        public static int buyBtn = 2131230905;

        public static int cardAction = 2131230909;

        public static int cardBadge = 2131230910;

        public static int cardDesc = 2131230911;

        public static int cardExp = 2131230912;

        public static int cardNice = 2131230913;

        public static int cardSubtitle = 2131230914;

        public static int cardTitle = 2131230915;

        public static int cbAgree = 2131230917;

        public static int chatList = 2131230926;

        public static int codeInput = 2131230936;

        public static int commentBar = 2131230938;

        public static int commentInput = 2131230939;

        public static int commentSend = 2131230940;

        public static int confirmBtn = 2131230942;

        public static int content = 2131230946;

        public static int contentCol = 2131230947;

        public static int contentContainer = 2131230948;

        public static int contentList = 2131230949;

        public static int contentSlot = 2131230951;

        public static int createTime = 2131230958;

        public static int descCancel = 2131230970;

        public static int descItem = 2131230971;

        public static int descModal = 2131230972;

        public static int descOk = 2131230973;

        public static int descToggle = 2131230974;

        public static int detailContainer = 2131230980;

        public static int divider = 2131230989;

        public static int editBtn = 2131231004;

        public static int emailBtn = 2131231008;

        public static int emailText = 2131231009;

        public static int empty = 2131231011;

        public static int emptyIcon = 2131231012;

        public static int emptyText = 2131231013;

        public static int etCode = 2131231019;

        public static int etConfirm = 2131231020;

        public static int etContent = 2131231021;

        public static int etEmail = 2131231022;

        public static int etMessage = 2131231023;

        public static int etPassword = 2131231024;

        public static int etQuery = 2131231025;

        public static int etUsername = 2131231026;

        public static int exp = 2131231028;

        public static int expSuffix = 2131231029;

        public static int fab = 2131231032;

        public static int fabPublish = 2131231033;

        public static int footer = 2131231047;

        public static int funcBadge = 2131231052;

        public static int funcDesc = 2131231053;

        public static int funcIcon = 2131231054;

        public static int funcTitle = 2131231055;

        public static int groupAvatar = 2131231062;

        public static int groupAvatarChar = 2131231063;

        public static int groupAvatarWrap = 2131231064;

        public static int groupDescText = 2131231065;

        public static int groupEmpty = 2131231066;

        public static int groupId = 2131231067;

        public static int groupInfo = 2131231068;

        public static int groupList = 2131231069;

        public static int groupName = 2131231070;

        public static int groupNameInput = 2131231071;

        public static int growthBadge = 2131231075;

        public static int header = 2131231076;

        public static int headerAvatar = 2131231077;

        public static int headerAvatarChar = 2131231078;

        public static int headerBar = 2131231079;

        public static int headerLeft = 2131231080;

        public static int headerLeftIcon = 2131231081;

        public static int headerLine = 2131231082;

        public static int headerMe = 2131231083;

        public static int headerRight = 2131231084;

        public static int headerRightIcon = 2131231085;

        public static int headerSeparator = 2131231086;

        public static int headerTitle = 2131231087;

        public static int heroContainer = 2131231089;

        public static int heroSub = 2131231090;

        public static int hintEmpty = 2131231093;

        public static int holdVoiceBtn = 2131231094;

        public static int hotTag = 2131231099;

        public static int imageLeft = 2131231106;

        public static int imageRight = 2131231107;

        public static int imageView = 2131231108;

        public static int img = 2131231109;

        public static int imgGrid = 2131231110;

        public static int infoBarRoot = 2131231115;

        public static int infoCard = 2131231116;

        public static int infoLabel = 2131231117;

        public static int infoValue = 2131231118;

        public static int inputBar = 2131231119;

        public static int intro = 2131231120;

        public static int introWrap = 2131231121;

        public static int ivAvatar = 2131231127;

        public static int lastMsg = 2131231131;

        public static int leftContent = 2131231134;

        public static int leftGroup = 2131231135;

        public static int letter = 2131231138;

        public static int levelCard = 2131231139;

        public static int levelExp = 2131231140;

        public static int levelIconView = 2131231141;

        public static int levelIconWrap = 2131231142;

        public static int levelIcons = 2131231143;

        public static int levelName = 2131231144;

        public static int levelRule = 2131231145;

        public static int levelText = 2131231146;

        public static int likeBtnBar = 2131231147;

        public static int likeBtnIcon = 2131231148;

        public static int loadMoreBtn = 2131231154;

        public static int loading = 2131231155;

        public static int logo = 2131231156;

        public static int logoutBtn = 2131231157;

        public static int logsEmpty = 2131231158;

        public static int logsList = 2131231159;

        public static int mAvatar = 2131231161;

        public static int mAvatarChar = 2131231162;

        public static int mId = 2131231163;

        public static int mMore = 2131231164;

        public static int mMuteTag = 2131231165;

        public static int mName = 2131231166;

        public static int mNice = 2131231167;

        public static int mOfficial = 2131231168;

        public static int mReport = 2131231169;

        public static int mRole = 2131231170;

        public static int mVip = 2131231171;

        public static int mainActionBtn = 2131231172;

        public static int mainContainer = 2131231173;

        public static int mainHeaderBar = 2131231174;

        public static int mainPage = 2131231175;

        public static int memberActionName = 2131231201;

        public static int memberActionSheet = 2131231202;

        public static int memberCount = 2131231203;

        public static int memberList = 2131231204;

        public static int memberReport = 2131231205;

        public static int menuAddFriend = 2131231206;

        public static int menuBox = 2131231207;

        public static int menuCreateGroup = 2131231208;

        public static int menuOverlay = 2131231209;

        public static int messageRow = 2131231211;

        public static int modalErr = 2131231214;

        public static int momentsCard = 2131231215;

        public static int momentsPreview = 2131231216;

        public static int moreBtn = 2131231223;

        public static int msg = 2131231225;

        public static int msgInput = 2131231226;

        public static int muteAllBanner = 2131231251;

        public static int myAvatar = 2131231252;

        public static int myInfoBtn = 2131231253;

        public static int name = 2131231254;

        public static int nameLine = 2131231255;

        public static int nameOther = 2131231256;

        public static int nav_contacts = 2131231257;

        public static int nav_discover = 2131231258;

        public static int nav_me = 2131231259;

        public static int nav_messages = 2131231260;

        public static int newDesc = 2131231271;

        public static int newGroupName = 2131231272;

        public static int newNotice = 2131231273;

        public static int niceBadge = 2131231274;

        public static int niceBadgeMsg = 2131231275;

        public static int niceBadgeSmall = 2131231276;

        public static int niceTag = 2131231277;

        public static int nickname = 2131231278;

        public static int nicknameCounter = 2131231279;

        public static int nicknameInput = 2131231280;

        public static int nicknameText = 2131231281;

        public static int noticeCancel = 2131231287;

        public static int noticeModal = 2131231288;

        public static int noticeOk = 2131231289;

        public static int officialBadge = 2131231294;

        public static int officialBadgeMsg = 2131231295;

        public static int onlineBadge = 2131231298;

        public static int overlay = 2131231315;

        public static int planDesc = 2131231329;

        public static int planList = 2131231330;

        public static int planName = 2131231331;

        public static int planOriginal = 2131231332;

        public static int planPerDay = 2131231333;

        public static int planPrice = 2131231334;

        public static int planTag = 2131231335;

        public static int plansContainer = 2131231336;

        public static int playIcon = 2131231337;

        public static int popClear = 2131231339;

        public static int popImg = 2131231340;

        public static int postCard = 2131231342;

        public static int previewActiveMark = 2131231345;

        public static int previewBadge = 2131231346;

        public static int previewName = 2131231347;

        public static int previewNeed = 2131231348;

        public static int price = 2131231349;

        public static int privDesc = 2131231350;

        public static int privIcon = 2131231351;

        public static int privList = 2131231352;

        public static int privTitle = 2131231353;

        public static int privilegesContainer = 2131231354;

        public static int progress = 2131231355;

        public static int progressBar = 2131231356;

        public static int progressFill = 2131231357;

        public static int progressText = 2131231358;

        public static int progressTrack = 2131231359;

        public static int rankBadgeWrap = 2131231363;

        public static int rankMedal = 2131231364;

        public static int rankNum = 2131231365;

        public static int rbFriends = 2131231367;

        public static int rbPrivate = 2131231368;

        public static int rbPublic = 2131231369;

        public static int recordingHint = 2131231370;

        public static int recyclerFeed = 2131231372;

        public static int recyclerView = 2131231373;

        public static int refresh = 2131231374;

        public static int remarkCancel = 2131231375;

        public static int remarkInput = 2131231376;

        public static int remarkModal = 2131231377;

        public static int remarkOk = 2131231378;

        public static int renameCancel = 2131231379;

        public static int renameModal = 2131231380;

        public static int renameOk = 2131231381;

        public static int rgVisibility = 2131231384;

        public static int rightGroup = 2131231386;

        public static int role = 2131231390;

        public static int roleFlag = 2131231391;

        public static int roleFlagManage = 2131231392;

        public static int root = 2131231393;

        public static int rowExpShop = 2131231395;

        public static int rowLevel = 2131231396;

        public static int rowMoments = 2131231397;

        public static int rowNice = 2131231398;

        public static int rowNiceShop = 2131231399;

        public static int rowRank = 2131231400;

        public static int rowShop = 2131231401;

        public static int rule1 = 2131231403;

        public static int rule2 = 2131231404;

        public static int rule3 = 2131231405;

        public static int rule4 = 2131231406;

        public static int ruleBtn = 2131231407;

        public static int ruleClose = 2131231408;

        public static int ruleList = 2131231409;

        public static int ruleModal = 2131231410;

        public static int ruleModalBody = 2131231411;

        public static int ruleModalScroll = 2131231412;

        public static int ruleModalTable = 2131231413;

        public static int ruleModalTitle = 2131231414;

        public static int ruleTable = 2131231415;

        public static int scroll = 2131231421;

        public static int searchBar = 2131231426;

        public static int searchIcon = 2131231427;

        public static int searchInput = 2131231428;

        public static int sectionCount = 2131231439;

        public static int sectionGroup = 2131231440;

        public static int sectionGroupTitle = 2131231441;

        public static int sectionResult = 2131231442;

        public static int sectionTitle = 2131231443;

        public static int sectionUser = 2131231444;

        public static int sectionUserTitle = 2131231445;

        public static int selfAvatar = 2131231449;

        public static int selfGrowthBadge = 2131231450;

        public static int selfLabel = 2131231451;

        public static int selfLevelIcons = 2131231452;

        public static int selfLevelText = 2131231453;

        public static int selfMedal = 2131231454;

        public static int selfNickname = 2131231455;

        public static int selfRankInner = 2131231456;

        public static int selfRankNoWrap = 2131231457;

        public static int selfRankNum = 2131231458;

        public static int selfRow = 2131231459;

        public static int selfUidText = 2131231460;

        public static int selfVipBadge = 2131231461;

        public static int shopBalance = 2131231464;

        public static int showId = 2131231468;

        public static int status = 2131231497;

        public static int statusText = 2131231498;

        public static int sub = 2131231501;

        public static int subTitle = 2131231502;

        public static int subtitle = 2131231505;

        public static int tabAdvanced = 2131231507;

        public static int tabAll = 2131231508;

        public static int tabAllIndicator = 2131231509;

        public static int tabAllText = 2131231510;

        public static int tabContact = 2131231511;

        public static int tabDay = 2131231512;

        public static int tabDayIndicator = 2131231513;

        public static int tabDayText = 2131231514;

        public static int tabDiscover = 2131231515;

        public static int tabFriends = 2131231516;

        public static int tabGroups = 2131231517;

        public static int tabIcon0 = 2131231518;

        public static int tabIcon1 = 2131231519;

        public static int tabIcon2 = 2131231520;

        public static int tabIcon3 = 2131231521;

        public static int tabLabel0 = 2131231522;

        public static int tabLabel1 = 2131231523;

        public static int tabLabel2 = 2131231524;

        public static int tabLabel3 = 2131231525;

        public static int tabMe = 2131231526;

        public static int tabMonth = 2131231528;

        public static int tabMsg = 2131231529;

        public static int tabNormal = 2131231530;

        public static int tabSupreme = 2131231531;

        public static int tabWeek = 2131231532;

        public static int tabWeekIndicator = 2131231533;

        public static int tabWeekText = 2131231534;

        public static int tabYear = 2131231535;

        public static int tabbar = 2131231536;

        public static int tabbarRoot = 2131231537;

        public static int tabs = 2131231538;

        public static int tabsWrap = 2131231539;

        public static int time = 2131231569;

        public static int tip = 2131231570;

        public static int title = 2131231571;

        public static int topBar = 2131231576;

        public static int topBarBack = 2131231577;

        public static int topBarBalanceBtn = 2131231578;

        public static int topBarTitle = 2131231579;

        public static int topupBtn = 2131231581;

        public static int transferCancel = 2131231583;

        public static int transferMemberBox = 2131231584;

        public static int transferModal = 2131231585;

        public static int tvBalance = 2131231597;

        public static int tvExpire = 2131231598;

        public static int tvIcons = 2131231599;

        public static int tvLevel = 2131231600;

        public static int tvMyTag = 2131231601;

        public static int tvProgress = 2131231602;

        public static int tvProgressPct = 2131231603;

        public static int tvStage = 2131231604;

        public static int tvStatus = 2131231605;

        public static int tvTime = 2131231606;

        public static int tvTimeImage = 2131231607;

        public static int tvTimeVoice = 2131231608;

        public static int tvVipDetail = 2131231609;

        public static int tvVipStatus = 2131231610;

        public static int uid = 2131231611;

        public static int uidDisplay = 2131231612;

        public static int uidMsg = 2131231613;

        public static int uidText = 2131231614;

        public static int unit = 2131231629;

        public static int unitPrice = 2131231630;

        public static int unread = 2131231632;

        public static int unreadBadge = 2131231633;

        public static int userAvatar = 2131231646;

        public static int userEmpty = 2131231647;

        public static int userId = 2131231648;

        public static int userInfo = 2131231649;

        public static int userList = 2131231650;

        public static int userNiceTag = 2131231651;

        public static int userNickname = 2131231652;

        public static int userOfficial = 2131231653;

        public static int userVip = 2131231654;

        public static int username = 2131231655;

        public static int usernameText = 2131231656;

        public static int verifyCancel = 2131231657;

        public static int verifyModal = 2131231658;

        public static int verifyMsg = 2131231659;

        public static int verifyOk = 2131231660;

        public static int viewGroupInfo = 2131231662;

        public static int viewMemberList = 2131231663;

        public static int viewPager = 2131231664;

        public static int vipBadge = 2131231671;

        public static int vipBadgeHeader = 2131231672;

        public static int vipCard = 2131231673;

        public static int vipExpText = 2131231674;

        public static int vipIconBox = 2131231675;

        public static int vipInfo = 2131231676;

        public static int vipLevelName = 2131231677;

        public static int vipPreviewList = 2131231678;

        public static int vipProgressBar = 2131231679;

        public static int vipProgressFill = 2131231680;

        public static int vipProgressText = 2131231681;

        public static int vipProgressTrack = 2131231682;

        public static int vipStatusTag = 2131231683;

        public static int vipText = 2131231684;

        public static int vipWrap = 2131231685;

        public static int voiceBtn = 2131231688;

        public static int voiceDuration = 2131231689;

        public static int voiceLeft = 2131231690;

        public static int voiceLeftText = 2131231691;

        public static int voiceRight = 2131231692;

        public static int voiceRightText = 2131231693;

        public static int walletBalanceText = 2131231694;

        public static int walletBtn = 2131231695;

        public static int zoomImage = 2131231705;

        private id() {
        }
    }

    public static final class drawable {
        public static int avatar_logo_bg = 2131165303;
        public static int avatar_placeholder = 2131165304;
        public static int bg_add_friend_btn = 2131165307;
        public static int bg_add_pop = 2131165308;
        public static int bg_avatar_circle = 2131165309;
        public static int bg_avatar_default = 2131165310;
        public static int bg_avatar_fallback_gray = 2131165311;
        public static int bg_avatar_gray_gradient = 2131165312;
        public static int bg_avatar_rounded_small = 2131165313;

        public static int bg_badge = 2131165314;

        public static int bg_balance_bar = 2131165315;

        public static int bg_banned_avatar = 2131165316;

        public static int bg_banned_avatar_v3 = 2131165317;

        public static int bg_brand_logo = 2131165318;

        public static int bg_btn_code = 2131165319;

        public static int bg_btn_danger = 2131165320;

        public static int bg_btn_modal_cancel = 2131165321;

        public static int bg_btn_modal_ok = 2131165322;

        public static int bg_btn_primary = 2131165323;

        public static int bg_btn_primary_disabled_shadow = 2131165324;

        public static int bg_btn_primary_full_disabled = 2131165325;

        public static int bg_btn_primary_gradient = 2131165326;

        public static int bg_btn_primary_gradient_shadow = 2131165327;

        public static int bg_btn_primary_small = 2131165328;

        public static int bg_btn_secondary = 2131165329;

        public static int bg_btn_secondary_small = 2131165330;

        public static int bg_btn_secondary_white = 2131165331;

        public static int bg_bubble_image = 2131165332;

        public static int bg_bubble_me = 2131165333;

        public static int bg_bubble_other = 2131165334;

        public static int bg_bubble_self = 2131165335;

        public static int bg_bubble_system = 2131165336;

        public static int bg_bubble_you = 2131165337;

        public static int bg_card_banned = 2131165338;

        public static int bg_card_white = 2131165339;

        public static int bg_card_white_shadow = 2131165340;

        public static int bg_circle_blue = 2131165341;

        public static int bg_circle_green = 2131165342;

        public static int bg_discover_icon_level = 2131165343;

        public static int bg_discover_icon_rank = 2131165344;

        public static int bg_discover_icon_shop = 2131165345;

        public static int bg_empty_icon = 2131165346;

        public static int bg_entry_card_blue = 2131165347;

        public static int bg_entry_card_green = 2131165348;

        public static int bg_entry_icon_circle_green = 2131165349;

        public static int bg_entry_icon_circle_orange = 2131165350;

        public static int bg_exp_banner = 2131165351;

        public static int bg_exp_body = 2131165352;

        public static int bg_exp_detail_buy = 2131165353;

        public static int bg_exp_detail_hero = 2131165354;

        public static int bg_exp_icon = 2131165355;

        public static int bg_flag_orange = 2131165356;

        public static int bg_flag_red = 2131165357;

        public static int bg_func_icon_group = 2131165358;

        public static int bg_func_icon_new = 2131165359;

        public static int bg_green_dot = 2131165360;

        public static int bg_group_avatar_default = 2131165361;

        public static int bg_header = 2131165362;

        public static int bg_header_avatar_circle = 2131165363;

        public static int bg_header_glass = 2131165364;

        public static int bg_hot_tag = 2131165365;

        public static int bg_icon_blue = 2131165366;

        public static int bg_icon_blue_grad = 2131165367;

        public static int bg_icon_gray = 2131165368;

        public static int bg_icon_green = 2131165369;

        public static int bg_icon_orange = 2131165370;

        public static int bg_icon_purple = 2131165371;

        public static int bg_icon_red = 2131165372;

        public static int bg_icon_red_grad = 2131165373;

        public static int bg_input = 2131165374;

        public static int bg_input_box = 2131165375;

        public static int bg_input_card = 2131165376;

        public static int bg_input_ios = 2131165377;

        public static int bg_input_row = 2131165378;

        public static int bg_level_banner = 2131165379;

        public static int bg_level_card = 2131165380;

        public static int bg_level_progress_fill = 2131165381;

        public static int bg_level_rule = 2131165382;

        public static int bg_member_banner = 2131165383;

        public static int bg_member_card = 2131165384;

        public static int bg_member_plan_featured = 2131165385;

        public static int bg_member_plan_normal = 2131165386;

        public static int bg_member_rule_modal = 2131165387;

        public static int bg_menu_box = 2131165388;

        public static int bg_menu_icon_blue = 2131165389;

        public static int bg_menu_icon_orange = 2131165390;

        public static int bg_menu_icon_red = 2131165391;

        public static int bg_menu_item = 2131165392;

        public static int bg_modal = 2131165393;

        public static int bg_moment_card = 2131165394;

        public static int bg_moment_comment_header = 2131165395;

        public static int bg_moment_comment_input = 2131165396;

        public static int bg_moment_comment_item = 2131165397;

        public static int bg_moment_delete = 2131165398;

        public static int bg_moment_fab = 2131165399;

        public static int bg_moment_image = 2131165400;

        public static int bg_moment_image_x = 2131165401;

        public static int bg_moment_img_slot = 2131165402;

        public static int bg_moment_like_btn = 2131165403;

        public static int bg_moment_like_btn_liked = 2131165404;

        public static int bg_moment_like_section = 2131165405;

        public static int bg_moment_me = 2131165406;

        public static int bg_moment_send = 2131165407;

        public static int bg_moment_stats = 2131165408;

        public static int bg_moment_submit = 2131165409;

        public static int bg_moment_textarea = 2131165410;

        public static int bg_moment_visibility_tag = 2131165411;

        public static int bg_msg_avatar_circle = 2131165412;

        public static int bg_msg_avatar_default = 2131165413;

        public static int bg_nav_done = 2131165414;

        public static int bg_nice_badge_gear = 2131165415;

        public static int bg_nice_banner = 2131165416;

        public static int bg_nice_body = 2131165417;

        public static int bg_nice_detail_buy = 2131165418;

        public static int bg_nice_detail_hero = 2131165419;

        public static int bg_nice_detail_section = 2131165420;

        public static int bg_nice_tag = 2131165421;

        public static int bg_nice_tag_advanced = 2131165422;

        public static int bg_nice_tag_normal = 2131165423;

        public static int bg_nice_tag_pill = 2131165424;

        public static int bg_nice_tag_pill_advanced = 2131165425;

        public static int bg_nice_tag_pill_normal = 2131165426;

        public static int bg_nice_tag_pill_supreme = 2131165427;

        public static int bg_nice_tag_supreme = 2131165428;

        public static int bg_perk_dot_exp = 2131165429;

        public static int bg_perk_dot_nice = 2131165430;

        public static int bg_plan_btn = 2131165431;

        public static int bg_plan_btn_featured = 2131165432;

        public static int bg_plan_card = 2131165433;

        public static int bg_plan_card_featured = 2131165434;

        public static int bg_plan_card_normal = 2131165435;

        public static int bg_plan_tag_red = 2131165436;

        public static int bg_priv_icon = 2131165437;

        public static int bg_priv_list = 2131165438;

        public static int bg_progress_track = 2131165439;

        public static int bg_rank_avatar = 2131165440;

        public static int bg_rank_hero = 2131165441;

        public static int bg_rank_list_card = 2131165442;

        public static int bg_rank_normal = 2131165443;

        public static int bg_rank_page = 2131165444;

        public static int bg_rank_pill_lv = 2131165445;

        public static int bg_rank_pill_uid = 2131165446;

        public static int bg_rank_self_rankno = 2131165447;

        public static int bg_rank_self_row = 2131165448;

        public static int bg_rank_tab_indicator = 2131165449;

        public static int bg_rank_tabs_card = 2131165450;

        public static int bg_rank_top1 = 2131165451;

        public static int bg_rank_top2 = 2131165452;

        public static int bg_rank_top3 = 2131165453;

        public static int bg_round_blue = 2131165454;

        public static int bg_round_gold = 2131165455;

        public static int bg_round_green = 2131165456;

        public static int bg_round_orange = 2131165457;

        public static int bg_round_pink = 2131165458;

        public static int bg_round_purple = 2131165459;

        public static int bg_rule_btn = 2131165460;

        public static int bg_rule_modal = 2131165461;

        public static int bg_rule_modal_box = 2131165462;

        public static int bg_rule_modal_close = 2131165463;

        public static int bg_search_input = 2131165464;

        public static int bg_search_ios = 2131165465;

        public static int bg_section_count = 2131165466;

        public static int bg_session_item = 2131165467;

        public static int bg_session_item_pinned = 2131165468;

        public static int bg_shop_balance_bar = 2131165469;

        public static int bg_shop_banner = 2131165470;

        public static int bg_shop_body = 2131165471;

        public static int bg_shop_tab_active = 2131165472;

        public static int bg_shop_tile = 2131165473;

        public static int bg_shop_tile_emoji_exp = 2131165474;

        public static int bg_shop_tile_emoji_nice = 2131165475;

        public static int bg_tab_active = 2131165476;

        public static int bg_tab_badge_dot = 2131165477;

        public static int bg_tab_inactive = 2131165478;

        public static int bg_tab_pill = 2131165479;

        public static int bg_tab_pill_text = 2131165480;

        public static int bg_tabbar = 2131165481;

        public static int bg_tabs = 2131165482;

        public static int bg_tag_orange = 2131165483;

        public static int bg_tip_card = 2131165484;

        public static int bg_topbar_borderless = 2131165485;

        public static int bg_unread_badge = 2131165486;

        public static int bg_user_avatar = 2131165487;

        public static int bg_user_avatar_gradient = 2131165488;

        public static int bg_vip_badge = 2131165489;

        public static int bg_vip_card = 2131165490;

        public static int bg_vip_card_v2 = 2131165491;

        public static int bg_vip_nice = 2131165492;

        public static int bg_vip_official = 2131165493;

        public static int bg_vip_tag_overlay = 2131165494;

        public static int bg_wallet_card = 2131165495;

        public static int bg_wallet_confirm_btn = 2131165496;

        public static int bg_wallet_log_row = 2131165497;

        public static int bg_wallet_logs = 2131165498;

        public static int bg_wallet_modal = 2131165499;

        public static int bg_wallet_modal_icon = 2131165500;

        public static int bg_wallet_topup_btn = 2131165501;

        public static int bg_web_level_body_bg = 2131165502;

        public static int btn_primary_ios = 2131165507;

        public static int ic_add = 2131165517;

        public static int ic_back = 2131165519;

        public static int ic_chat = 2131165526;

        public static int ic_chat_add = 2131165527;

        public static int ic_chat_filled = 2131165528;

        public static int ic_chat_voice = 2131165529;

        public static int ic_contacts = 2131165532;

        public static int ic_contacts_filled = 2131165533;

        public static int ic_discover = 2131165534;

        public static int ic_discover_filled = 2131165535;

        public static int ic_heart_filled = 2131165536;

        public static int ic_heart_outline = 2131165537;

        public static int ic_image = 2131165538;

        public static int ic_launcher_background = 2131165540;

        public static int ic_launcher_foreground = 2131165541;

        public static int ic_logo_splash = 2131165542;

        public static int ic_me = 2131165546;

        public static int ic_me_filled = 2131165547;

        public static int ic_menu = 2131165548;

        public static int ic_more = 2131165549;

        public static int ic_play_voice = 2131165554;

        public static int ic_plus = 2131165555;

        public static int ic_plus_header = 2131165556;

        public static int ic_search = 2131165557;

        public static int ic_send = 2131165559;

        public static int ic_settings = 2131165560;

        public static int ic_tab_contact = 2131165561;

        public static int ic_tab_discover = 2131165562;

        public static int ic_tab_me = 2131165563;

        public static int ic_tab_msg = 2131165564;

        public static int ic_voice = 2131165565;

        public static int splash_bg = 2131165639;

        public static int vip_progress_bar = 2131165651;
        public static int vip_progress_level = 2131165652;

        private drawable() {
        }
    }

    public static final class xml {

        public static int file_paths = 2131951616;

        public static int network_security_config = 2131951617;

        private xml() {
        }
    }

    public static final class style {

        public static int AaasButton_Code = 2131820544;

        public static int AaasButton_Danger = 2131820545;

        public static int AaasButton_Primary = 2131820546;

        public static int AaasButton_Secondary = 2131820547;

        public static int AaasEditText = 2131820548;

        public static int AaasInputCard = 2131820549;

        public static int Theme_Aaas = 2131821073;

        public static int Theme_Aaas_Splash = 2131821074;

        private style() {
        }
    }

    public static final class menu {

        public static int bottom_nav = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }
}

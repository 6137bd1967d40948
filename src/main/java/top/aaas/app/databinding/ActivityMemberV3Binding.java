/*
 * Binds the views of the activity_member_v3 layout to typed fields so callers can reach them
 * without their own lookups. Either inflate method inflates the layout and ends in bind, or bind
 * can be called directly on a view already inflated from that layout. bind looks up each required
 * child by ID in a fixed order and stops at the first one that is absent, throwing with that ID's
 * resource name. When every lookup succeeds, it passes all found views to the private constructor.
 * The included top bar is wrapped in its own IncludeTopbarBinding, and the object keeps only final
 * view references.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.LevelIconView;

/**
 * top.aaas.app.databinding.ActivityMemberV3Binding — view binding for activity_member_v3.
 */
public final class ActivityMemberV3Binding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind casts the given view to LinearLayout,
   * so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout balanceBar;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final FrameLayout levelCard;

  @NonNull
  public final TextView levelExp;

  /**
   * Typed as the app's LevelIconView, so the view under the ID levelIconWrap must be of that class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LevelIconView levelIconWrap;

  @NonNull
  public final TextView levelName;

  @NonNull
  public final LinearLayout levelRule;

  @NonNull
  public final LinearLayout mainPage;

  @NonNull
  public final LinearLayout planList;

  @NonNull
  public final LinearLayout privList;

  @NonNull
  public final FrameLayout progressBar;

  /**
   * Declared as plain View, so any view class under the ID progressFill is accepted; callers that
   * need a specific type must cast it themselves.
   */
  @NonNull
  public final View progressFill;

  @NonNull
  public final TextView progressText;

  /**
   * Same object as rootView: bind gets it by casting the root view itself rather than by looking
   * up a child, so this field and getRoot refer to one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button ruleBtn;

  @NonNull
  public final TextView ruleClose;

  @NonNull
  public final FrameLayout ruleModal;

  @NonNull
  public final LinearLayout ruleModalBody;

  @NonNull
  public final ScrollView ruleModalScroll;

  @NonNull
  public final TextView ruleModalTitle;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tabMonth;

  @NonNull
  public final TextView tabYear;

  @NonNull
  public final LinearLayout tabs;

  /**
   * Holds a nested binding for the included top bar instead of a raw view; bind builds it by
   * passing the view found under the ID topBar to IncludeTopbarBinding.bind.
   */
  @NonNull
  public final IncludeTopbarBinding topBar;

  @NonNull
  public final LinearLayout vipCard;

  @NonNull
  public final TextView vipExpText;

  @NonNull
  public final FrameLayout vipIconBox;

  @NonNull
  public final TextView vipLevelName;

  @NonNull
  public final LinearLayout vipPreviewList;

  @NonNull
  public final FrameLayout vipProgressBar;

  @NonNull
  public final View vipProgressFill;

  @NonNull
  public final TextView vipProgressText;

  @NonNull
  public final TextView vipStatusTag;

  /**
   * Private, so instances come only from bind, which passes only non-null views. The argument
   * order must match the call at the end of bind, because many neighbouring parameters share a
   * type and a swapped pair would still compile.
   */
  private ActivityMemberV3Binding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull LinearLayout balanceBar, @NonNull FrameLayout banner,
      @NonNull FrameLayout levelCard, @NonNull TextView levelExp,
      @NonNull LevelIconView levelIconWrap, @NonNull TextView levelName,
      @NonNull LinearLayout levelRule, @NonNull LinearLayout mainPage,
      @NonNull LinearLayout planList, @NonNull LinearLayout privList,
      @NonNull FrameLayout progressBar, @NonNull View progressFill,
      @NonNull TextView progressText, @NonNull LinearLayout root, @NonNull Button ruleBtn,
      @NonNull TextView ruleClose, @NonNull FrameLayout ruleModal,
      @NonNull LinearLayout ruleModalBody, @NonNull ScrollView ruleModalScroll,
      @NonNull TextView ruleModalTitle, @NonNull NestedScrollView scroll,
      @NonNull TextView tabMonth, @NonNull TextView tabYear, @NonNull LinearLayout tabs,
      @NonNull IncludeTopbarBinding topBar, @NonNull LinearLayout vipCard,
      @NonNull TextView vipExpText, @NonNull FrameLayout vipIconBox,
      @NonNull TextView vipLevelName, @NonNull LinearLayout vipPreviewList,
      @NonNull FrameLayout vipProgressBar, @NonNull View vipProgressFill,
      @NonNull TextView vipProgressText, @NonNull TextView vipStatusTag) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceBar = balanceBar;
    this.banner = banner;
    this.levelCard = levelCard;
    this.levelExp = levelExp;
    this.levelIconWrap = levelIconWrap;
    this.levelName = levelName;
    this.levelRule = levelRule;
    this.mainPage = mainPage;
    this.planList = planList;
    this.privList = privList;
    this.progressBar = progressBar;
    this.progressFill = progressFill;
    this.progressText = progressText;
    // Receives the same reference as rootView, because bind passes the root view twice.
    this.root = root;
    this.ruleBtn = ruleBtn;
    this.ruleClose = ruleClose;
    this.ruleModal = ruleModal;
    this.ruleModalBody = ruleModalBody;
    this.ruleModalScroll = ruleModalScroll;
    this.ruleModalTitle = ruleModalTitle;
    this.scroll = scroll;
    this.tabMonth = tabMonth;
    this.tabYear = tabYear;
    this.tabs = tabs;
    this.topBar = topBar;
    this.vipCard = vipCard;
    this.vipExpText = vipExpText;
    this.vipIconBox = vipIconBox;
    this.vipLevelName = vipLevelName;
    this.vipPreviewList = vipPreviewList;
    this.vipProgressBar = vipProgressBar;
    this.vipProgressFill = vipProgressFill;
    this.vipProgressText = vipProgressText;
    this.vipStatusTag = vipStatusTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout's root have no parent from which
   * layout parameters can be generated.
   */
  @NonNull
  public static ActivityMemberV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it directly.
   */
  @NonNull
  public static ActivityMemberV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root and not the
    // parent; parent is still passed so the root gets layout parameters for that parent type.
    View root = inflater.inflate(R.layout.activity_member_v3, parent, false);
    // Adding the view to the parent by hand after inflation attaches it, while root still refers
    // to the new layout root that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, whether inflate created it or not. Lookups search
   * the views below rootView, not rootView itself. Each found view is cast to its declared type
   * when it is assigned, so a wrong view class causes a ClassCastException rather than the
   * NullPointerException thrown for an absent ID.
   */
  @NonNull
  public static ActivityMemberV3Binding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that when a lookup breaks out of the block it still holds
    // the ID that was not found.
    int id;
    // Labelled block: each failed lookup breaks to the code after it, and full success returns
    // from inside, so the statements after the block run only on failure.
    missingId: {
      // The lookup order decides which ID is reported when several are missing, because only the
      // first absent ID in this sequence reaches the exception.
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceBar;
      LinearLayout balanceBar = ViewBindings.findChildViewById(rootView, id);
      if (balanceBar == null) {
        break missingId;
      }

      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.levelCard;
      FrameLayout levelCard = ViewBindings.findChildViewById(rootView, id);
      if (levelCard == null) {
        break missingId;
      }

      id = R.id.levelExp;
      TextView levelExp = ViewBindings.findChildViewById(rootView, id);
      if (levelExp == null) {
        break missingId;
      }

      id = R.id.levelIconWrap;
      LevelIconView levelIconWrap = ViewBindings.findChildViewById(rootView, id);
      if (levelIconWrap == null) {
        break missingId;
      }

      id = R.id.levelName;
      TextView levelName = ViewBindings.findChildViewById(rootView, id);
      if (levelName == null) {
        break missingId;
      }

      id = R.id.levelRule;
      LinearLayout levelRule = ViewBindings.findChildViewById(rootView, id);
      if (levelRule == null) {
        break missingId;
      }

      id = R.id.mainPage;
      LinearLayout mainPage = ViewBindings.findChildViewById(rootView, id);
      if (mainPage == null) {
        break missingId;
      }

      id = R.id.planList;
      LinearLayout planList = ViewBindings.findChildViewById(rootView, id);
      if (planList == null) {
        break missingId;
      }

      id = R.id.privList;
      LinearLayout privList = ViewBindings.findChildViewById(rootView, id);
      if (privList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressFill;
      View progressFill = ViewBindings.findChildViewById(rootView, id);
      if (progressFill == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Not a lookup: the root itself is reused for the root field, so this step never breaks out
      // of the block.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ruleBtn;
      Button ruleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ruleBtn == null) {
        break missingId;
      }

      id = R.id.ruleClose;
      TextView ruleClose = ViewBindings.findChildViewById(rootView, id);
      if (ruleClose == null) {
        break missingId;
      }

      id = R.id.ruleModal;
      FrameLayout ruleModal = ViewBindings.findChildViewById(rootView, id);
      if (ruleModal == null) {
        break missingId;
      }

      id = R.id.ruleModalBody;
      LinearLayout ruleModalBody = ViewBindings.findChildViewById(rootView, id);
      if (ruleModalBody == null) {
        break missingId;
      }

      id = R.id.ruleModalScroll;
      ScrollView ruleModalScroll = ViewBindings.findChildViewById(rootView, id);
      if (ruleModalScroll == null) {
        break missingId;
      }

      id = R.id.ruleModalTitle;
      TextView ruleModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (ruleModalTitle == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tabMonth;
      TextView tabMonth = ViewBindings.findChildViewById(rootView, id);
      if (tabMonth == null) {
        break missingId;
      }

      id = R.id.tabYear;
      TextView tabYear = ViewBindings.findChildViewById(rootView, id);
      if (tabYear == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Looked up as a plain View because the field stores the wrapper binding rather than this
      // view.
      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so the nested binding is created even when a later
      // required ID is missing and the whole bind then throws.
      IncludeTopbarBinding binding_topBar = IncludeTopbarBinding.bind(topBar);

      id = R.id.vipCard;
      LinearLayout vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vipExpText;
      TextView vipExpText = ViewBindings.findChildViewById(rootView, id);
      if (vipExpText == null) {
        break missingId;
      }

      id = R.id.vipIconBox;
      FrameLayout vipIconBox = ViewBindings.findChildViewById(rootView, id);
      if (vipIconBox == null) {
        break missingId;
      }

      id = R.id.vipLevelName;
      TextView vipLevelName = ViewBindings.findChildViewById(rootView, id);
      if (vipLevelName == null) {
        break missingId;
      }

      id = R.id.vipPreviewList;
      LinearLayout vipPreviewList = ViewBindings.findChildViewById(rootView, id);
      if (vipPreviewList == null) {
        break missingId;
      }

      id = R.id.vipProgressBar;
      FrameLayout vipProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vipProgressBar == null) {
        break missingId;
      }

      id = R.id.vipProgressFill;
      View vipProgressFill = ViewBindings.findChildViewById(rootView, id);
      if (vipProgressFill == null) {
        break missingId;
      }

      id = R.id.vipProgressText;
      TextView vipProgressText = ViewBindings.findChildViewById(rootView, id);
      if (vipProgressText == null) {
        break missingId;
      }

      id = R.id.vipStatusTag;
      TextView vipStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (vipStatusTag == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all constructor arguments are non-null, as
      // the NonNull field annotations state.
      return new ActivityMemberV3Binding((LinearLayout) rootView, balance, balanceBar, banner,
          levelCard, levelExp, levelIconWrap, levelName, levelRule, mainPage, planList, privList,
          progressBar, progressFill, progressText, root, ruleBtn, ruleClose, ruleModal,
          ruleModalBody, ruleModalScroll, ruleModalTitle, scroll, tabMonth, tabYear, tabs,
          binding_topBar, vipCard, vipExpText, vipIconBox, vipLevelName, vipPreviewList,
          vipProgressBar, vipProgressFill, vipProgressText, vipStatusTag);
    }
    // Turns the numeric ID into its full resource name for the message; getResourceName throws
    // Resources.NotFoundException for an ID that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout has every ID except vipStatusTag, all earlier lookups succeed and the
    // message ends with the resource name of R.id.vipStatusTag.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

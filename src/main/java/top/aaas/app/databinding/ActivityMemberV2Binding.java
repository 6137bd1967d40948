/*
 * Holds typed references to the views of the activity_member_v2 layout, including one custom
 * LevelIconView, so screen code can use them directly. The inflate overloads build the tree from
 * that layout and hand its root to bind. bind resolves 31 required IDs one after another and
 * constructs the object only when all are present. Otherwise it throws a NullPointerException
 * naming the first ID that was missing in that order, so no partly filled binding can exist.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.LevelIconView;

/**
 * Every field is final and is assigned exactly once in the private constructor, so a binding keeps
 * pointing at the same views for as long as it lives.
 */
public final class ActivityMemberV2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot hands back this same object, so the
   * layout's top element must be a FrameLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below takes its name from the ID it was found by in bind, and is non-null
   * because construction happens only after every lookup succeeded.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout balanceBar;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnCharge;

  @NonNull
  public final FrameLayout levelCard;

  @NonNull
  public final TextView levelExp;

  /**
   * Typed as the app's LevelIconView, so the element with this ID must be that class or a
   * subclass; a plain view there makes bind throw ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final LevelIconView levelIconWrap;

  @NonNull
  public final TextView levelName;

  @NonNull
  public final LinearLayout mainPage;

  @NonNull
  public final LinearLayout planList;

  @NonNull
  public final LinearLayout privList;

  /**
   * progressFill and vipProgressFill are typed as plain View, so only their ID is checked, not
   * their class.
   */
  @NonNull
  public final View progressFill;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final FrameLayout progressTrack;

  /**
   * ruleBtn is the only Button field, while btnBack, btnCharge and ruleClose are TextViews, so the
   * layout must keep those exact classes for the casts in bind to hold.
   */
  @NonNull
  public final Button ruleBtn;

  @NonNull
  public final TextView ruleClose;

  @NonNull
  public final FrameLayout ruleModal;

  @NonNull
  public final LinearLayout ruleModalTable;

  @NonNull
  public final LinearLayout ruleTable;

  @NonNull
  public final TextView tabMonth;

  @NonNull
  public final TextView tabYear;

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
  public final View vipProgressFill;

  @NonNull
  public final TextView vipProgressText;

  @NonNull
  public final FrameLayout vipProgressTrack;

  @NonNull
  public final TextView vipStatusTag;

  /**
   * Only bind calls this constructor, with its 32 arguments in the same order as the parameters
   * here; several neighbours share a type, so a swapped pair would compile and silently point
   * fields at the wrong views.
   */
  private ActivityMemberV2Binding(@NonNull FrameLayout rootView, @NonNull TextView balance,
      @NonNull LinearLayout balanceBar, @NonNull FrameLayout banner, @NonNull TextView btnBack,
      @NonNull TextView btnCharge, @NonNull FrameLayout levelCard, @NonNull TextView levelExp,
      @NonNull LevelIconView levelIconWrap, @NonNull TextView levelName,
      @NonNull LinearLayout mainPage, @NonNull LinearLayout planList, @NonNull LinearLayout privList,
      @NonNull View progressFill, @NonNull TextView progressText,
      @NonNull FrameLayout progressTrack, @NonNull Button ruleBtn, @NonNull TextView ruleClose,
      @NonNull FrameLayout ruleModal, @NonNull LinearLayout ruleModalTable,
      @NonNull LinearLayout ruleTable, @NonNull TextView tabMonth, @NonNull TextView tabYear,
      @NonNull LinearLayout vipCard, @NonNull TextView vipExpText,
      @NonNull FrameLayout vipIconBox, @NonNull TextView vipLevelName,
      @NonNull LinearLayout vipPreviewList, @NonNull View vipProgressFill,
      @NonNull TextView vipProgressText, @NonNull FrameLayout vipProgressTrack,
      @NonNull TextView vipStatusTag) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceBar = balanceBar;
    this.banner = banner;
    this.btnBack = btnBack;
    this.btnCharge = btnCharge;
    this.levelCard = levelCard;
    this.levelExp = levelExp;
    this.levelIconWrap = levelIconWrap;
    this.levelName = levelName;
    this.mainPage = mainPage;
    this.planList = planList;
    this.privList = privList;
    this.progressFill = progressFill;
    this.progressText = progressText;
    this.progressTrack = progressTrack;
    this.ruleBtn = ruleBtn;
    this.ruleClose = ruleClose;
    this.ruleModal = ruleModal;
    this.ruleModalTable = ruleModalTable;
    this.ruleTable = ruleTable;
    this.tabMonth = tabMonth;
    this.tabYear = tabYear;
    this.vipCard = vipCard;
    this.vipExpText = vipExpText;
    this.vipIconBox = vipIconBox;
    this.vipLevelName = vipLevelName;
    this.vipPreviewList = vipPreviewList;
    this.vipProgressFill = vipProgressFill;
    this.vipProgressText = vipProgressText;
    this.vipProgressTrack = vipProgressTrack;
    this.vipStatusTag = vipStatusTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot() into a hierarchy
   * itself, and the root receives no layout params from a container.
   */
  @NonNull
  public static ActivityMemberV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout attributes; attach is always false, so
    // inflate returns the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_member_v2, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly
    // before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView makes no difference to the lookups, since they search only below the
    // root.
    return bind(root);
  }

  @NonNull
  public static ActivityMemberV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is reassigned before each lookup, so after any break it identifies the failed view; for
    // example, if only ruleModal is absent, the 17 lookups before it succeed, the block exits
    // there, and id equals R.id.ruleModal.
    missingId: {
      id = R.id.balance;
      // findChildViewById returns null when no descendant of rootView has the ID, and its result
      // is cast to the declared type at this assignment; each later lookup follows the same
      // pattern.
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

      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCharge;
      TextView btnCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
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
      // The cast to LevelIconView happens here, so a mismatched class throws at this line instead
      // of taking the missing-view path.
      LevelIconView levelIconWrap = ViewBindings.findChildViewById(rootView, id);
      if (levelIconWrap == null) {
        break missingId;
      }

      id = R.id.levelName;
      TextView levelName = ViewBindings.findChildViewById(rootView, id);
      if (levelName == null) {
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

      id = R.id.progressTrack;
      FrameLayout progressTrack = ViewBindings.findChildViewById(rootView, id);
      if (progressTrack == null) {
        break missingId;
      }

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

      id = R.id.ruleModalTable;
      LinearLayout ruleModalTable = ViewBindings.findChildViewById(rootView, id);
      if (ruleModalTable == null) {
        break missingId;
      }

      id = R.id.ruleTable;
      LinearLayout ruleTable = ViewBindings.findChildViewById(rootView, id);
      if (ruleTable == null) {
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

      id = R.id.vipProgressTrack;
      FrameLayout vipProgressTrack = ViewBindings.findChildViewById(rootView, id);
      if (vipProgressTrack == null) {
        break missingId;
      }

      id = R.id.vipStatusTag;
      TextView vipStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (vipStatusTag == null) {
        break missingId;
      }

      // Reached only when all 31 lookups have succeeded; the cast of rootView comes last, so a
      // missing child is reported before a wrong root type.
      return new ActivityMemberV2Binding((FrameLayout) rootView, balance, balanceBar, banner,
          btnBack, btnCharge, levelCard, levelExp, levelIconWrap, levelName, mainPage, planList,
          privList, progressFill, progressText, progressTrack, ruleBtn, ruleClose, ruleModal,
          ruleModalTable, ruleTable, tabMonth, tabYear, vipCard, vipExpText, vipIconBox,
          vipLevelName, vipPreviewList, vipProgressFill, vipProgressText, vipProgressTrack,
          vipStatusTag);
    }
    // getResourceName gives the package:type/entry form of the failed ID, such as
    // top.aaas.app:id/vipStatusTag when only the last lookup fails; the NullPointerException
    // surfaces the fault at bind time instead of later on a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.fragment_me_v2, rooted in a ScrollView, and exposes twelve children, among them
 * the CircleImageView, UserRotatingBadgeView and VipBadgeView widgets. The inflate overloads
 * create the tree from the layout and pass it to bind. Bind resolves each child by id and throws
 * at the first absent one; otherwise it feeds all twelve references to the private constructor.
 * The fields are final and set once, so a binding reflects the tree as it stood when bind ran.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;
import top.aaas.app.ui.widget.UserRotatingBadgeView;
import top.aaas.app.ui.widget.VipBadgeView;

public final class FragmentMeV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout editBtn;

  @NonNull
  public final LinearLayout logoutBtn;

  @NonNull
  public final CircleImageView myAvatar;

  @NonNull
  public final LinearLayout myInfoBtn;

  /**
   * niceBadgeSmall and officialBadge share the UserRotatingBadgeView type but are distinct views,
   * found under separate ids.
   */
  @NonNull
  public final UserRotatingBadgeView niceBadgeSmall;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final UserRotatingBadgeView officialBadge;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final VipBadgeView vipBadge;

  @NonNull
  public final TextView walletBalanceText;

  @NonNull
  public final LinearLayout walletBtn;

  /**
   * The argument order must match the call in bind. Swapping two parameters of the same type, such
   * as the UserRotatingBadgeView pair or two of the LinearLayouts, would still compile but wire
   * fields to the wrong views.
   */
  private FragmentMeV2Binding(@NonNull ScrollView rootView, @NonNull LinearLayout editBtn,
      @NonNull LinearLayout logoutBtn, @NonNull CircleImageView myAvatar,
      @NonNull LinearLayout myInfoBtn, @NonNull UserRotatingBadgeView niceBadgeSmall,
      @NonNull TextView nicknameText, @NonNull UserRotatingBadgeView officialBadge,
      @NonNull TextView uidText, @NonNull LinearLayout userInfo, @NonNull VipBadgeView vipBadge,
      @NonNull TextView walletBalanceText, @NonNull LinearLayout walletBtn) {
    this.rootView = rootView;
    this.editBtn = editBtn;
    this.logoutBtn = logoutBtn;
    this.myAvatar = myAvatar;
    this.myInfoBtn = myInfoBtn;
    this.niceBadgeSmall = niceBadgeSmall;
    this.nicknameText = nicknameText;
    this.officialBadge = officialBadge;
    this.uidText = uidText;
    this.userInfo = userInfo;
    this.vipBadge = vipBadge;
    this.walletBalanceText = walletBalanceText;
    this.walletBtn = walletBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's own root; with true the
    // inflater would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_me_v2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeV2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.editBtn;
      LinearLayout editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      LinearLayout logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.myAvatar;
      // A view with id myAvatar that is not a CircleImageView makes this assignment throw
      // ClassCastException instead of the missing-view NullPointerException.
      CircleImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.myInfoBtn;
      LinearLayout myInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (myInfoBtn == null) {
        break missingId;
      }

      id = R.id.niceBadgeSmall;
      UserRotatingBadgeView niceBadgeSmall = ViewBindings.findChildViewById(rootView, id);
      if (niceBadgeSmall == null) {
        break missingId;
      }

      id = R.id.nicknameText;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.officialBadge;
      UserRotatingBadgeView officialBadge = ViewBindings.findChildViewById(rootView, id);
      if (officialBadge == null) {
        break missingId;
      }

      id = R.id.uidText;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      id = R.id.userInfo;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.vipBadge;
      VipBadgeView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.walletBalanceText;
      TextView walletBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceText == null) {
        break missingId;
      }

      id = R.id.walletBtn;
      LinearLayout walletBtn = ViewBindings.findChildViewById(rootView, id);
      if (walletBtn == null) {
        break missingId;
      }

      // The ScrollView cast runs last, so a wrong root type is detected only after all twelve
      // children were found.
      return new FragmentMeV2Binding((ScrollView) rootView, editBtn, logoutBtn, myAvatar, myInfoBtn,
          niceBadgeSmall, nicknameText, officialBadge, uidText, userInfo, vipBadge,
          walletBalanceText, walletBtn);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null. For
    // example, if editBtn is present and logoutBtn is not, the message ends with logoutBtn's
    // resource name, and the remaining ten lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

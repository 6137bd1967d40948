/*
 * Binds R.layout.fragment_profile_v3, rooted in a ScrollView, and exposes thirteen children: a
 * Button, six TextViews, an ImageView, a FrameLayout and four LinearLayout rows. Both inflate
 * overloads create the tree and defer to bind. Bind resolves every child by id in a fixed order
 * and calls the private constructor only after all succeed. Because the constructor is private and
 * the fields are final, a binding can only come from bind and never has a null field.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;

public final class FragmentProfileV3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final ImageView myAvatar;

  /**
   * niceBadge is a TextView here, while FragmentMeV2Binding's niceBadgeSmall is a
   * UserRotatingBadgeView, so the two are not interchangeable.
   */
  @NonNull
  public final TextView niceBadge;

  @NonNull
  public final TextView nickname;

  /**
   * A FrameLayout in this layout, while the me_v2 layout's officialBadge is a
   * UserRotatingBadgeView; the single R.id.officialBadge constant maps to a different view type in
   * each layout.
   */
  @NonNull
  public final FrameLayout officialBadge;

  @NonNull
  public final LinearLayout rowExpShop;

  @NonNull
  public final LinearLayout rowLevel;

  @NonNull
  public final LinearLayout rowNiceShop;

  @NonNull
  public final LinearLayout rowRank;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView vipText;

  /**
   * The thirteen child parameters follow the root in the order bind passes them. Several share the
   * TextView or LinearLayout type, so a reordering would still compile but assign the wrong
   * fields.
   */
  private FragmentProfileV3Binding(@NonNull ScrollView rootView, @NonNull Button btnLogout,
      @NonNull TextView levelText, @NonNull ImageView myAvatar, @NonNull TextView niceBadge,
      @NonNull TextView nickname, @NonNull FrameLayout officialBadge,
      @NonNull LinearLayout rowExpShop, @NonNull LinearLayout rowLevel,
      @NonNull LinearLayout rowNiceShop, @NonNull LinearLayout rowRank, @NonNull TextView uidText,
      @NonNull TextView usernameText, @NonNull TextView vipText) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.levelText = levelText;
    this.myAvatar = myAvatar;
    this.niceBadge = niceBadge;
    this.nickname = nickname;
    this.officialBadge = officialBadge;
    this.rowExpShop = rowExpShop;
    this.rowLevel = rowLevel;
    this.rowNiceShop = rowNiceShop;
    this.rowRank = rowRank;
    this.uidText = uidText;
    this.usernameText = usernameText;
    this.vipText = vipText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself; with true the
    // inflater would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_profile_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileV3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run alphabetically by id name, from btnLogout to vipText. Example: if nickname and
    // rowRank are both absent, niceBadge succeeds and nickname fails, so id is R.id.nickname at
    // the break and rowRank is never searched.
    missingId: {
      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.myAvatar;
      ImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.niceBadge;
      TextView niceBadge = ViewBindings.findChildViewById(rootView, id);
      if (niceBadge == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.officialBadge;
      FrameLayout officialBadge = ViewBindings.findChildViewById(rootView, id);
      if (officialBadge == null) {
        break missingId;
      }

      id = R.id.rowExpShop;
      LinearLayout rowExpShop = ViewBindings.findChildViewById(rootView, id);
      if (rowExpShop == null) {
        break missingId;
      }

      id = R.id.rowLevel;
      LinearLayout rowLevel = ViewBindings.findChildViewById(rootView, id);
      if (rowLevel == null) {
        break missingId;
      }

      id = R.id.rowNiceShop;
      LinearLayout rowNiceShop = ViewBindings.findChildViewById(rootView, id);
      if (rowNiceShop == null) {
        break missingId;
      }

      id = R.id.rowRank;
      LinearLayout rowRank = ViewBindings.findChildViewById(rootView, id);
      if (rowRank == null) {
        break missingId;
      }

      id = R.id.uidText;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      id = R.id.usernameText;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.vipText;
      TextView vipText = ViewBindings.findChildViewById(rootView, id);
      if (vipText == null) {
        break missingId;
      }

      return new FragmentProfileV3Binding((ScrollView) rootView, btnLogout, levelText, myAvatar,
          niceBadge, nickname, officialBadge, rowExpShop, rowLevel, rowNiceShop, rowRank, uidText,
          usernameText, vipText);
    }
    // Reached only through a break, so id is the failing lookup's id. getResourceName turns it
    // into the full resource name that follows the fixed message text. The error is an unchecked
    // NullPointerException, so callers need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

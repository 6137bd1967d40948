/*
 * Binds the item_message_v3 layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up eighteen child views by id and passes them, with the
 * root, to the private constructor. Lookups run in a fixed order and stop at the first id not
 * found, which is reported by resource name in a NullPointerException. The root must be a
 * LinearLayout and is stored twice, as rootView (returned by getRoot) and as messageRow.
 */
package top.aaas.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.aaas.app.R;
import top.aaas.app.ui.widget.CircleImageView;
import top.aaas.app.ui.widget.RotatingBadgeView;
import top.aaas.app.ui.widget.RotatingBadgeViewSmall;

public final class ItemMessageV3Binding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; bind fills it with the same object it
   * puts in messageRow.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarOther;

  @NonNull
  public final CircleImageView avatarSelf;

  @NonNull
  public final LinearLayout bubbleImage;

  @NonNull
  public final LinearLayout bubbleText;

  @NonNull
  public final TextView bubbleTextContent;

  @NonNull
  public final LinearLayout bubbleVoice;

  @NonNull
  public final LinearLayout contentCol;

  @NonNull
  public final ImageView imageView;

  /**
   * Never looked up by id: bind casts the root view itself into this field, so it is the object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout messageRow;

  @NonNull
  public final LinearLayout nameLine;

  @NonNull
  public final TextView nameOther;

  @NonNull
  public final RotatingBadgeView niceBadgeMsg;

  @NonNull
  public final RotatingBadgeViewSmall officialBadgeMsg;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeImage;

  @NonNull
  public final TextView tvTimeVoice;

  @NonNull
  public final TextView uidMsg;

  @NonNull
  public final TextView voiceDuration;

  /**
   * Private, so bind is the only way to build an instance; arguments are stored as given with no
   * checks, since bind has already rejected every null lookup.
   */
  private ItemMessageV3Binding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarOther, @NonNull CircleImageView avatarSelf,
      @NonNull LinearLayout bubbleImage, @NonNull LinearLayout bubbleText,
      @NonNull TextView bubbleTextContent, @NonNull LinearLayout bubbleVoice,
      @NonNull LinearLayout contentCol, @NonNull ImageView imageView,
      @NonNull LinearLayout messageRow, @NonNull LinearLayout nameLine,
      @NonNull TextView nameOther, @NonNull RotatingBadgeView niceBadgeMsg,
      @NonNull RotatingBadgeViewSmall officialBadgeMsg, @NonNull ImageView playIcon,
      @NonNull TextView tvTime, @NonNull TextView tvTimeImage, @NonNull TextView tvTimeVoice,
      @NonNull TextView uidMsg, @NonNull TextView voiceDuration) {
    this.rootView = rootView;
    this.avatarOther = avatarOther;
    this.avatarSelf = avatarSelf;
    this.bubbleImage = bubbleImage;
    this.bubbleText = bubbleText;
    this.bubbleTextContent = bubbleTextContent;
    this.bubbleVoice = bubbleVoice;
    this.contentCol = contentCol;
    this.imageView = imageView;
    this.messageRow = messageRow;
    this.nameLine = nameLine;
    this.nameOther = nameOther;
    this.niceBadgeMsg = niceBadgeMsg;
    this.officialBadgeMsg = officialBadgeMsg;
    this.playIcon = playIcon;
    this.tvTime = tvTime;
    this.tvTimeImage = tvTimeImage;
    this.tvTimeVoice = tvTimeVoice;
    this.uidMsg = uidMsg;
    this.voiceDuration = voiceDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so inflation can create layout params for the root. Attachment stays
    // false here and is done by hand below, which keeps the inflated root, not the parent, as the
    // view bind receives.
    View root = inflater.inflate(R.layout.item_message_v3, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageV3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Lookup order decides which id gets reported. If avatarOther is found but avatarSelf is
      // not, id still holds R.id.avatarSelf when the block is left, and no later id is checked.
      id = R.id.avatarOther;
      CircleImageView avatarOther = ViewBindings.findChildViewById(rootView, id);
      if (avatarOther == null) {
        break missingId;
      }

      id = R.id.avatarSelf;
      CircleImageView avatarSelf = ViewBindings.findChildViewById(rootView, id);
      if (avatarSelf == null) {
        break missingId;
      }

      id = R.id.bubbleImage;
      LinearLayout bubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (bubbleImage == null) {
        break missingId;
      }

      id = R.id.bubbleText;
      LinearLayout bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.bubbleTextContent;
      TextView bubbleTextContent = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTextContent == null) {
        break missingId;
      }

      id = R.id.bubbleVoice;
      LinearLayout bubbleVoice = ViewBindings.findChildViewById(rootView, id);
      if (bubbleVoice == null) {
        break missingId;
      }

      id = R.id.contentCol;
      LinearLayout contentCol = ViewBindings.findChildViewById(rootView, id);
      if (contentCol == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast has no id and no null check, so messageRow can never be the reported missing
      // view. A root that is not a LinearLayout fails here with ClassCastException instead.
      LinearLayout messageRow = (LinearLayout) rootView;

      id = R.id.nameLine;
      LinearLayout nameLine = ViewBindings.findChildViewById(rootView, id);
      if (nameLine == null) {
        break missingId;
      }

      id = R.id.nameOther;
      TextView nameOther = ViewBindings.findChildViewById(rootView, id);
      if (nameOther == null) {
        break missingId;
      }

      id = R.id.niceBadgeMsg;
      RotatingBadgeView niceBadgeMsg = ViewBindings.findChildViewById(rootView, id);
      if (niceBadgeMsg == null) {
        break missingId;
      }

      id = R.id.officialBadgeMsg;
      RotatingBadgeViewSmall officialBadgeMsg = ViewBindings.findChildViewById(rootView, id);
      if (officialBadgeMsg == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeImage;
      TextView tvTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeImage == null) {
        break missingId;
      }

      id = R.id.tvTimeVoice;
      TextView tvTimeVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeVoice == null) {
        break missingId;
      }

      id = R.id.uidMsg;
      TextView uidMsg = ViewBindings.findChildViewById(rootView, id);
      if (uidMsg == null) {
        break missingId;
      }

      id = R.id.voiceDuration;
      TextView voiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (voiceDuration == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the second cast of rootView yields the same
      // object as messageRow.
      return new ItemMessageV3Binding((LinearLayout) rootView, avatarOther, avatarSelf, bubbleImage,
          bubbleText, bubbleTextContent, bubbleVoice, contentCol, imageView, messageRow, nameLine,
          nameOther, niceBadgeMsg, officialBadgeMsg, playIcon, tvTime, tvTimeImage, tvTimeVoice,
          uidMsg, voiceDuration);
    }
    // getResourceName turns the numeric id into package:type/entry form, so in the example above
    // the message ends with id/avatarSelf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

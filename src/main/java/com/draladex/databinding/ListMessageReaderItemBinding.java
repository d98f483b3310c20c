/*
 * Declares the bound views of a message reader list row (avatar, member button, reader name and
 * read time) and the IIMParticipant profile the row displays. A concrete subclass supplies
 * setProfile and the view instances. The static inflate and bind methods create that subclass from
 * the list_message_reader_item layout, using the default DataBindingComponent unless one is passed
 * in.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.im.IIMParticipant;

public abstract class ListMessageReaderItemBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout buttonMember;

  @NonNull
  public final TextView readerName;

  @NonNull
  public final TextView timeRead;

  @Bindable
  protected IIMParticipant mProfile;

  protected ListMessageReaderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarView avatar, RelativeLayout buttonMember, TextView readerName,
      TextView timeRead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.buttonMember = buttonMember;
    this.readerName = readerName;
    this.timeRead = timeRead;
  }

  /**
   * The implementation in this package stores the profile, sets a dirty bit and schedules a rebind
   * instead of writing to views at once.
   */
  public abstract void setProfile(@Nullable IIMParticipant profile);

  @Nullable
  public IIMParticipant getProfile() {
    return mProfile;
  }

  @NonNull
  public static ListMessageReaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMessageReaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the returned binding's root is already added to root.
    return ViewDataBinding.<ListMessageReaderItemBinding>inflateInternal(inflater, R.layout.list_message_reader_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListMessageReaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMessageReaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<ListMessageReaderItemBinding>inflateInternal(inflater, R.layout.list_message_reader_item, null, false, component);
  }

  public static ListMessageReaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListMessageReaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from list_message_reader_item.
    return (ListMessageReaderItemBinding)bind(component, view, R.layout.list_message_reader_item);
  }
}

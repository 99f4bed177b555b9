/*
 * Wraps the settings panel layout: a header text, a main setting icon and title, a help icon, a
 * RecyclerView of settings and the layouts holding them. inflate loads the layout and hands it to
 * bind. bind looks up seven children in a fixed order and builds the binding, or throws an
 * exception naming the first missing ID. The root LinearLayout is exposed twice, through getRoot
 * and as settingsPanel.
 */
package com.cysatro.earthcamtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysatro.earthcamtv.R;

public final class CustomLeanbackSettingsPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView ivSubSettingsHelp;

  @NonNull
  public final ImageView mainSettingIcon;

  @NonNull
  public final TextView mainSettingTitle;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final TextView settingHeaderTv;

  /**
   * Same object as the root; bind sets it by casting, not by lookup, so a missing-ID error can
   * never be reported for it.
   */
  @NonNull
  public final LinearLayout settingsPanel;

  @NonNull
  public final FrameLayout subSettingsHeader;

  private CustomLeanbackSettingsPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iconLayout, @NonNull ImageView ivSubSettingsHelp,
      @NonNull ImageView mainSettingIcon, @NonNull TextView mainSettingTitle,
      @NonNull RecyclerView rvSettings, @NonNull TextView settingHeaderTv,
      @NonNull LinearLayout settingsPanel, @NonNull FrameLayout subSettingsHeader) {
    this.rootView = rootView;
    this.iconLayout = iconLayout;
    this.ivSubSettingsHelp = ivSubSettingsHelp;
    this.mainSettingIcon = mainSettingIcon;
    this.mainSettingTitle = mainSettingTitle;
    this.rvSettings = rvSettings;
    this.settingHeaderTv = settingHeaderTv;
    this.settingsPanel = settingsPanel;
    this.subSettingsHeader = subSettingsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLeanbackSettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLeanbackSettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView on parent runs before bind, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_leanback_settings_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLeanbackSettingsPanelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Lookups go icon_layout, iv_sub_settings_help, main_setting_icon, main_setting_title,
    // rv_settings, setting_header_tv, sub_settings_header, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.iv_sub_settings_help;
      ImageView ivSubSettingsHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivSubSettingsHelp == null) {
        break missingId;
      }

      id = R.id.main_setting_icon;
      ImageView mainSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingIcon == null) {
        break missingId;
      }

      id = R.id.main_setting_title;
      TextView mainSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingTitle == null) {
        break missingId;
      }

      id = R.id.rv_settings;
      // The view is found and typed as a RecyclerView here; the binding only holds the reference
      // and sets no adapter or layout manager.
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.setting_header_tv;
      TextView settingHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (settingHeaderTv == null) {
        break missingId;
      }

      // This does not change id, so a root of the wrong type throws ClassCastException here rather
      // than the missing-ID error.
      LinearLayout settingsPanel = (LinearLayout) rootView;

      id = R.id.sub_settings_header;
      FrameLayout subSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (subSettingsHeader == null) {
        break missingId;
      }

      return new CustomLeanbackSettingsPanelBinding((LinearLayout) rootView, iconLayout,
          ivSubSettingsHelp, mainSettingIcon, mainSettingTitle, rvSettings, settingHeaderTv,
          settingsPanel, subSettingsHeader);
    }
    // For example, with the first six children present but sub_settings_header missing, id holds
    // R.id.sub_settings_header when the block exits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.google.firebase.firebase_common;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 0x7f0300ed;
    public static final int fontProviderAuthority = 0x7f0300ef;
    public static final int fontProviderCerts = 0x7f0300f0;
    public static final int fontProviderFetchStrategy = 0x7f0300f1;
    public static final int fontProviderFetchTimeout = 0x7f0300f2;
    public static final int fontProviderPackage = 0x7f0300f3;
    public static final int fontProviderQuery = 0x7f0300f4;
    public static final int fontStyle = 0x7f0300f5;
    public static final int fontWeight = 0x7f0300f7;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f040000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f05007e;
    public static final int notification_icon_bg_color = 0x7f05007f;
    public static final int notification_material_background_media_default_color = 0x7f050080;
    public static final int primary_text_default_material_dark = 0x7f050085;
    public static final int ripple_material_light = 0x7f05008a;
    public static final int secondary_text_default_material_dark = 0x7f05008b;
    public static final int secondary_text_default_material_light = 0x7f05008c;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f060051;
    public static final int compat_button_inset_vertical_material = 0x7f060052;
    public static final int compat_button_padding_horizontal_material = 0x7f060053;
    public static final int compat_button_padding_vertical_material = 0x7f060054;
    public static final int compat_control_corner_material = 0x7f060055;
    public static final int notification_action_icon_size = 0x7f0600d0;
    public static final int notification_action_text_size = 0x7f0600d1;
    public static final int notification_big_circle_margin = 0x7f0600d2;
    public static final int notification_content_margin_start = 0x7f0600d3;
    public static final int notification_large_icon_height = 0x7f0600d4;
    public static final int notification_large_icon_width = 0x7f0600d5;
    public static final int notification_main_column_padding_top = 0x7f0600d6;
    public static final int notification_media_narrow_margin = 0x7f0600d7;
    public static final int notification_right_icon_size = 0x7f0600d8;
    public static final int notification_right_side_padding_top = 0x7f0600d9;
    public static final int notification_small_icon_background_padding = 0x7f0600da;
    public static final int notification_small_icon_size_as_large = 0x7f0600db;
    public static final int notification_subtext_size = 0x7f0600dc;
    public static final int notification_top_pad = 0x7f0600dd;
    public static final int notification_top_pad_large_text = 0x7f0600de;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f0700a3;
    public static final int notification_bg = 0x7f0700a4;
    public static final int notification_bg_low = 0x7f0700a5;
    public static final int notification_bg_low_normal = 0x7f0700a6;
    public static final int notification_bg_low_pressed = 0x7f0700a7;
    public static final int notification_bg_normal = 0x7f0700a8;
    public static final int notification_bg_normal_pressed = 0x7f0700a9;
    public static final int notification_icon_background = 0x7f0700aa;
    public static final int notification_template_icon_bg = 0x7f0700ab;
    public static final int notification_template_icon_low_bg = 0x7f0700ac;
    public static final int notification_tile_bg = 0x7f0700ad;
    public static final int notify_panel_notification_icon_bg = 0x7f0700ae;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 0x7f080009;
    public static final int action_container = 0x7f080014;
    public static final int action_divider = 0x7f080016;
    public static final int action_image = 0x7f080017;
    public static final int action_text = 0x7f08001e;
    public static final int actions = 0x7f08001f;
    public static final int async = 0x7f080028;
    public static final int blocking = 0x7f08002d;
    public static final int cancel_action = 0x7f080030;
    public static final int chronometer = 0x7f080037;
    public static final int end_padder = 0x7f080052;
    public static final int forever = 0x7f080062;
    public static final int icon = 0x7f080069;
    public static final int icon_group = 0x7f08006a;
    public static final int info = 0x7f080072;
    public static final int italic = 0x7f080074;
    public static final int line1 = 0x7f08007c;
    public static final int line3 = 0x7f08007d;
    public static final int media_actions = 0x7f080083;
    public static final int normal = 0x7f080097;
    public static final int notification_background = 0x7f080098;
    public static final int notification_main_column = 0x7f080099;
    public static final int notification_main_column_container = 0x7f08009a;
    public static final int right_icon = 0x7f0800aa;
    public static final int right_side = 0x7f0800ab;
    public static final int status_bar_latest_event_content = 0x7f0800d3;
    public static final int text = 0x7f0800db;
    public static final int text2 = 0x7f0800dc;
    public static final int time = 0x7f0800e5;
    public static final int title = 0x7f0800e6;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f090004;

    public static final int google_play_services_version = 0x7f090008;

    public static final int status_bar_notification_info_maxnum = 0x7f09000f;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0b003b;
    public static final int notification_action_tombstone = 0x7f0b003c;
    public static final int notification_media_action = 0x7f0b003d;
    public static final int notification_media_cancel_action = 0x7f0b003e;
    public static final int notification_template_big_media = 0x7f0b003f;
    public static final int notification_template_big_media_custom = 0x7f0b0040;
    public static final int notification_template_big_media_narrow = 0x7f0b0041;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b0042;
    public static final int notification_template_custom_big = 0x7f0b0043;
    public static final int notification_template_icon_group = 0x7f0b0044;
    public static final int notification_template_lines_media = 0x7f0b0045;
    public static final int notification_template_media = 0x7f0b0046;
    public static final int notification_template_media_custom = 0x7f0b0047;
    public static final int notification_template_part_chronometer = 0x7f0b0048;
    public static final int notification_template_part_time = 0x7f0b0049;
  }

  public static final class string {
    private string() {}

    public static final int common_google_play_services_unknown_issue = 0x7f0e003a;
    public static final int status_bar_notification_info_overflow = 0x7f0e0077;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f0f011a;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f011b;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f011c;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f011d;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f011e;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f0f011f;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0120;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0121;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0122;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0123;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01ca;
    public static final int Widget_Compat_NotificationActionText = 0x7f0f01cb;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = { 0x7f0300ef, 0x7f0300f0, 0x7f0300f1, 0x7f0300f2, 0x7f0300f3, 0x7f0300f4 };

    public static final int FontFamily_fontProviderAuthority = 0x00000000;

    public static final int FontFamily_fontProviderCerts = 0x00000001;

    public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;

    public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;

    public static final int FontFamily_fontProviderPackage = 0x00000004;

    public static final int FontFamily_fontProviderQuery = 0x00000005;

    public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0300ed, 0x7f0300f5, 0x7f0300f6, 0x7f0300f7, 0x7f030221 };

    public static final int FontFamilyFont_android_font = 0x00000000;

    public static final int FontFamilyFont_android_fontStyle = 0x00000002;

    public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;

    public static final int FontFamilyFont_android_fontWeight = 0x00000001;

    public static final int FontFamilyFont_android_ttcIndex = 0x00000003;

    public static final int FontFamilyFont_font = 0x00000005;

    public static final int FontFamilyFont_fontStyle = 0x00000006;

    public static final int FontFamilyFont_fontVariationSettings = 0x00000007;

    public static final int FontFamilyFont_fontWeight = 0x00000008;

    public static final int FontFamilyFont_ttcIndex = 0x00000009;
  }
}

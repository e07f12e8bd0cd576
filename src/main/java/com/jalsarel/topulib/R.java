package com.jalsarel.topulib;

public final class R {
    public static final class color {

        public static final int tb_munion_item_force = 0x7f08005f;
    }

    public static final class drawable {

        public static final int ic_launcher = 0x7f020091;

        public static final int tb_munion_icon = 0x7f0200f3;

        public static final int tb_munion_item_selector = 0x7f0200f4;

        public static final int umeng_common_gradient_green = 0x7f0200f7;

        public static final int umeng_common_gradient_orange = 0x7f0200f8;

        public static final int umeng_common_gradient_red = 0x7f0200f9;

        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f02016f;

        public static final int umeng_update_btn_check_off_holo_light = 0x7f020170;

        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020171;

        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020172;

        public static final int umeng_update_btn_check_on_holo_light = 0x7f020173;

        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020174;

        public static final int umeng_update_button_cancel_bg_focused = 0x7f020175;

        public static final int umeng_update_button_cancel_bg_normal = 0x7f020176;

        public static final int umeng_update_button_cancel_bg_selector = 0x7f020177;

        public static final int umeng_update_button_cancel_bg_tap = 0x7f020178;

        public static final int umeng_update_button_check_selector = 0x7f020179;

        public static final int umeng_update_button_close_bg_selector = 0x7f02017a;

        public static final int umeng_update_button_ok_bg_focused = 0x7f02017b;

        public static final int umeng_update_button_ok_bg_normal = 0x7f02017c;

        public static final int umeng_update_button_ok_bg_selector = 0x7f02017d;

        public static final int umeng_update_button_ok_bg_tap = 0x7f02017e;

        public static final int umeng_update_close_bg_normal = 0x7f02017f;

        public static final int umeng_update_close_bg_tap = 0x7f020180;

        public static final int umeng_update_dialog_bg = 0x7f020181;

        public static final int umeng_update_title_bg = 0x7f020182;

        public static final int umeng_update_wifi_disable = 0x7f020183;
    }

    public static final class id {

        public static final int ad_image = 0x7f0b0161;

        public static final int umeng_common_icon_view = 0x7f0b0170;

        public static final int umeng_common_notification = 0x7f0b0174;

        public static final int umeng_common_notification_controller = 0x7f0b0171;

        public static final int umeng_common_progress_bar = 0x7f0b0177;

        public static final int umeng_common_progress_text = 0x7f0b0176;

        public static final int umeng_common_rich_notification_cancel = 0x7f0b0173;

        public static final int umeng_common_rich_notification_continue = 0x7f0b0172;

        public static final int umeng_common_title = 0x7f0b0175;

        public static final int umeng_update_content = 0x7f0b01a9;

        public static final int umeng_update_frame = 0x7f0b01a6;

        public static final int umeng_update_id_cancel = 0x7f0b01ac;

        public static final int umeng_update_id_check = 0x7f0b01aa;

        public static final int umeng_update_id_close = 0x7f0b01a8;

        public static final int umeng_update_id_ignore = 0x7f0b01ad;

        public static final int umeng_update_id_ok = 0x7f0b01ab;

        public static final int umeng_update_wifi_indicator = 0x7f0b01a7;
    }

    public static final class layout {

        public static final int tb_munion_aditem = 0x7f03007f;

        public static final int umeng_common_download_notification = 0x7f030085;

        public static final int umeng_update_dialog = 0x7f030093;
    }

    public static final class string {

        public static final int UMAppUpdate = 0x7f0700b7;

        public static final int UMBreak_Network = 0x7f0700af;

        public static final int UMDialog_InstallAPK = 0x7f0700bb;

        public static final int UMGprsCondition = 0x7f0700b5;

        public static final int UMIgnore = 0x7f0700b9;

        public static final int UMNewVersion = 0x7f0700b1;

        public static final int UMNotNow = 0x7f0700b8;

        public static final int UMTargetSize = 0x7f0700b4;

        public static final int UMToast_IsUpdating = 0x7f0700ba;

        public static final int UMUpdateCheck = 0x7f0700bc;

        public static final int UMUpdateContent = 0x7f0700b2;

        public static final int UMUpdateNow = 0x7f0700b6;

        public static final int UMUpdateSize = 0x7f0700b3;

        public static final int UMUpdateTitle = 0x7f0700b0;

        public static final int app_name = 0x7f07008a;

        public static final int tb_munion_tip_download_prefix = 0x7f07009f;

        public static final int umeng_common_action_cancel = 0x7f0700a4;

        public static final int umeng_common_action_continue = 0x7f0700a3;

        public static final int umeng_common_action_info_exist = 0x7f0700a0;

        public static final int umeng_common_action_pause = 0x7f0700a2;

        public static final int umeng_common_download_failed = 0x7f0700aa;

        public static final int umeng_common_download_finish = 0x7f0700ab;

        public static final int umeng_common_download_notification_prefix = 0x7f0700a5;

        public static final int umeng_common_icon = 0x7f0700ae;

        public static final int umeng_common_info_interrupt = 0x7f0700a1;

        public static final int umeng_common_network_break_alert = 0x7f0700a9;

        public static final int umeng_common_patch_finish = 0x7f0700ac;

        public static final int umeng_common_pause_notification_prefix = 0x7f0700a6;

        public static final int umeng_common_silent_download_finish = 0x7f0700ad;

        public static final int umeng_common_start_download_notification = 0x7f0700a7;

        public static final int umeng_common_start_patch_notification = 0x7f0700a8;
    }

    public static final class style {

        public static final int AppBaseTheme = 0x7f0a0026;

        public static final int AppTheme = 0x7f0a0027;
    }
}

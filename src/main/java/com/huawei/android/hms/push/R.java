package com.huawei.android.hms.push;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131755532;

        private style() {
        }
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131689963;
        public static final int getting_message_fail_prompt_toast = 2131690000;
        public static final int hms_abort = 2131690111;
        public static final int hms_abort_message = 2131690112;
        public static final int hms_bindfaildlg_message = 2131690113;
        public static final int hms_bindfaildlg_title = 2131690114;
        public static final int hms_cancel = 2131690115;
        public static final int hms_check_failure = 2131690116;
        public static final int hms_check_no_update = 2131690117;
        public static final int hms_checking = 2131690118;
        public static final int hms_confirm = 2131690119;
        public static final int hms_download_failure = 2131690120;
        public static final int hms_download_no_space = 2131690121;
        public static final int hms_download_retry = 2131690122;
        public static final int hms_downloading = 2131690123;
        public static final int hms_downloading_loading = 2131690124;
        public static final int hms_downloading_new = 2131690125;
        public static final int hms_gamebox_name = 2131690126;
        public static final int hms_install = 2131690127;
        public static final int hms_install_message = 2131690128;
        public static final int hms_push_channel = 2131690129;
        public static final int hms_retry = 2131690130;
        public static final int hms_update = 2131690131;
        public static final int hms_update_message = 2131690132;
        public static final int hms_update_message_new = 2131690133;
        public static final int hms_update_title = 2131690134;
        public static final int no_available_network_prompt_toast = 2131690176;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131690249;
        public static final int third_app_dl_install_failed = 2131690250;
        public static final int third_app_dl_sure_cancel_download = 2131690251;
        public static final int upsdk_app_dl_installing = 2131690270;
        public static final int upsdk_app_download_info_new = 2131690271;
        public static final int upsdk_app_size = 2131690272;
        public static final int upsdk_app_version = 2131690273;
        public static final int upsdk_cancel = 2131690274;
        public static final int upsdk_checking_update_prompt = 2131690275;
        public static final int upsdk_choice_update = 2131690276;
        public static final int upsdk_detail = 2131690277;
        public static final int upsdk_install = 2131690278;
        public static final int upsdk_ota_app_name = 2131690279;
        public static final int upsdk_ota_cancel = 2131690280;
        public static final int upsdk_ota_force_cancel_new = 2131690281;
        public static final int upsdk_ota_notify_updatebtn = 2131690282;
        public static final int upsdk_ota_title = 2131690283;
        public static final int upsdk_update_check_no_new_version = 2131690284;
        public static final int upsdk_updating = 2131690285;

        private string() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131493154;
        public static final int hwpush_buttons_layout = 2131493155;
        public static final int hwpush_icons_layout = 2131493156;
        public static final int hwpush_layout2 = 2131493157;
        public static final int hwpush_layout4 = 2131493158;
        public static final int hwpush_layout7 = 2131493159;
        public static final int hwpush_layout8 = 2131493160;
        public static final int upsdk_app_dl_progress_dialog = 2131493271;
        public static final int upsdk_ota_update_view = 2131493272;

        private layout() {
        }
    }

    public static final class id {
        public static final int action = 2131296271;
        public static final int appsize_textview = 2131296309;
        public static final int big_pic = 2131296327;
        public static final int cancel_imageview = 2131296372;
        public static final int content_layout = 2131296416;
        public static final int content_textview = 2131296417;
        public static final int divider = 2131296455;
        public static final int download_info_progress = 2131296485;
        public static final int hms_message_text = 2131296632;
        public static final int hms_progress_bar = 2131296633;
        public static final int hms_progress_text = 2131296634;
        public static final int icon = 2131296642;
        public static final int line1 = 2131296785;
        public static final int line3 = 2131296786;
        public static final int linear_buttons = 2131296788;
        public static final int linear_icons = 2131296789;
        public static final int name = 2131296870;
        public static final int name_layout = 2131296871;
        public static final int name_textview = 2131296872;
        public static final int right_btn = 2131296963;
        public static final int size = 2131297085;
        public static final int size_layout = 2131297087;
        public static final int small_btn = 2131297090;
        public static final int smallicon = 2131297091;
        public static final int status_bar_latest_event_content = 2131297113;
        public static final int text = 2131297140;
        public static final int third_app_dl_progress_text = 2131297150;
        public static final int third_app_dl_progressbar = 2131297151;
        public static final int third_app_warn_text = 2131297152;
        public static final int title = 2131297154;
        public static final int version = 2131297379;
        public static final int version_layout = 2131297380;
        public static final int version_textview = 2131297381;

        private id() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231545;
        public static final int upsdk_cancel_normal = 2131231546;
        public static final int upsdk_cancel_pressed = 2131231547;
        public static final int upsdk_third_download_bg = 2131231548;
        public static final int upsdk_update_all_button = 2131231549;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131165827;
        public static final int upsdk_dialog_subtitle_size = 2131165828;

        private dimen() {
        }
    }

    public static final class color {
        public static final int upsdk_black = 2131099874;
        public static final int upsdk_blue_text_007dff = 2131099875;
        public static final int upsdk_category_button_select_pressed = 2131099876;
        public static final int upsdk_white = 2131099877;

        private color() {
        }
    }
}

package com.aldetia.android.recordingplugin;

public final class R {
    public static final class attr {
        public static final int adap_tv_campaign = 0x7f010000;
        public static final int alias = 0x7f010001;
        public static final int app_name = 0x7f010002;
        public static final int close_button_drawable = 0x7f010003;
        public static final int close_button_height = 0x7f010004;
        public static final int close_button_width = 0x7f010005;
        public static final int domain = 0x7f010006;
        public static final int group_id = 0x7f010007;
        public static final int hide_after_refresh_interval = 0x7f010008;
        public static final int image_banner_resize_enabled = 0x7f010009;
        public static final int linear_ads = 0x7f01000a;
        public static final int max_wrappers = 0x7f01000b;
        public static final int mpid = 0x7f01000c;
        public static final int network_id = 0x7f01000d;
        public static final int port = 0x7f01000e;
        public static final int schema = 0x7f01000f;
        public static final int subnetwork_id = 0x7f010010;
        public static final int video_bitrate = 0x7f010011;
        public static final int video_encoding = 0x7f010012;
        public static final int video_height = 0x7f010013;
        public static final int video_length = 0x7f010014;
        public static final int video_width = 0x7f010015;
    }
    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int appwall = 0x7f020002;
        public static final int background = 0x7f020003;
        public static final int bgrheader = 0x7f020004;
        public static final int delete = 0x7f020005;
        public static final int gamewallcell_imgbg = 0x7f020006;
        public static final int publisher_sdk_close_button_active = 0x7f020007;
        public static final int publisher_sdk_close_button_drawable = 0x7f020008;
        public static final int publisher_sdk_close_button_empty = 0x7f020009;
        public static final int publisher_sdk_close_button_idle = 0x7f02000a;
        public static final int sa_close = 0x7f02000b;
        public static final int sa_crono_bg = 0x7f02000c;
        public static final int sa_header = 0x7f02000d;
        public static final int sa_mark = 0x7f02000e;
        public static final int watermark_67x25 = 0x7f02000f;
    }
    public static final class id {
        public static final int GameWallAppIcon = 0x7f080010;
        public static final int GameWallAppName = 0x7f080011;
        public static final int GameWallGrid = 0x7f08000b;
        public static final int companion = 0x7f080000;
        public static final int companion_bottom = 0x7f080001;
        public static final int companion_left = 0x7f080002;
        public static final int companion_right = 0x7f080003;
        public static final int companion_top = 0x7f080004;
        public static final int content_holder = 0x7f080013;
        public static final int gamewall_close = 0x7f080009;
        public static final int interstitial_banner = 0x7f08000c;
        public static final int interstitial_close = 0x7f08000d;
        public static final int mid_roll = 0x7f080005;
        public static final int padlock_button = 0x7f08000a;
        public static final int post_roll = 0x7f080006;
        public static final int pre_roll = 0x7f080007;
        public static final int sa_banner_ad = 0x7f080012;
        public static final int sa_videoplayer_id = 0x7f08000e;
        public static final int video_close = 0x7f08000f;
        public static final int videoAdPlayerLayout = 0x7f080008;
        public static final int web_view = 0x7f080014;
    }
    public static final class layout {
        public static final int activity_ad_tech_player = 0x7f030000;
        public static final int activity_sa_gamewall = 0x7f030001;
        public static final int activity_sa_interstitial = 0x7f030002;
        public static final int activity_sa_video = 0x7f030003;
        public static final int cell_sa_gamewall_big = 0x7f030004;
        public static final int cell_sa_gamewall_small = 0x7f030005;
        public static final int view_sa_banner = 0x7f030006;
    }
    public static final class raw {
        public static final int adtech_html_stub = 0x7f040000;
        public static final int mraid = 0x7f040001;
        public static final int ormma = 0x7f040002;
        public static final int ormma_bridge = 0x7f040003;
    }
    public static final class string {
        public static final int adtech_confirm = 0x7f050000;
        public static final int adtech_create_calendar_event = 0x7f050001;
        public static final int adtech_debug_mode_description_title = 0x7f050002;
        public static final int adtech_dont_allow = 0x7f050003;
        public static final int adtech_label_format = 0x7f050004;
        public static final int adtech_location_permission_prompt = 0x7f050005;
        public static final int adtech_no_network = 0x7f050006;
        public static final int adtech_store_picture_prompt = 0x7f050007;
        public static final int adtech_store_screenshot_prompt = 0x7f050008;
        public static final int adtech_take_picture_prompt = 0x7f050009;
        public static final int app_name = 0x7f05000a;
        public static final int shipped_ffmpeg_version = 0x7f05000b;
    }
    public static final class styleable {
        public static final int[] AdtechBannerView = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        public static final int AdtechBannerView_alias = 0;
        public static final int AdtechBannerView_app_name = 1;
        public static final int AdtechBannerView_close_button_drawable = 2;
        public static final int AdtechBannerView_close_button_height = 3;
        public static final int AdtechBannerView_close_button_width = 4;
        public static final int AdtechBannerView_domain = 5;
        public static final int AdtechBannerView_group_id = 6;
        public static final int AdtechBannerView_hide_after_refresh_interval = 7;
        public static final int AdtechBannerView_image_banner_resize_enabled = 8;
        public static final int AdtechBannerView_mpid = 9;
        public static final int AdtechBannerView_network_id = 10;
        public static final int AdtechBannerView_port = 11;
        public static final int AdtechBannerView_schema = 12;
        public static final int AdtechBannerView_subnetwork_id = 13;
        public static final int[] AdtechInterstitialView = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };
        public static final int AdtechInterstitialView_alias = 0;
        public static final int AdtechInterstitialView_app_name = 1;
        public static final int AdtechInterstitialView_close_button_drawable = 2;
        public static final int AdtechInterstitialView_close_button_height = 3;
        public static final int AdtechInterstitialView_close_button_width = 4;
        public static final int AdtechInterstitialView_domain = 5;
        public static final int AdtechInterstitialView_group_id = 6;
        public static final int AdtechInterstitialView_mpid = 7;
        public static final int AdtechInterstitialView_network_id = 8;
        public static final int AdtechInterstitialView_port = 9;
        public static final int AdtechInterstitialView_schema = 10;
        public static final int AdtechInterstitialView_subnetwork_id = 11;
        public static final int[] AdtechVideoView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f01000a,
            0x7f01000b, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015
        };
        public static final int AdtechVideoView_adap_tv_campaign = 0;
        public static final int AdtechVideoView_alias = 1;
        public static final int AdtechVideoView_app_name = 2;
        public static final int AdtechVideoView_close_button_drawable = 3;
        public static final int AdtechVideoView_close_button_height = 4;
        public static final int AdtechVideoView_close_button_width = 5;
        public static final int AdtechVideoView_domain = 6;
        public static final int AdtechVideoView_linear_ads = 7;
        public static final int AdtechVideoView_max_wrappers = 8;
        public static final int AdtechVideoView_network_id = 9;
        public static final int AdtechVideoView_port = 10;
        public static final int AdtechVideoView_schema = 11;
        public static final int AdtechVideoView_subnetwork_id = 12;
        public static final int AdtechVideoView_video_bitrate = 13;
        public static final int AdtechVideoView_video_encoding = 14;
        public static final int AdtechVideoView_video_height = 15;
        public static final int AdtechVideoView_video_length = 16;
        public static final int AdtechVideoView_video_width = 17;
    }
    public static final class style {
        public static final int UnityThemeSelector = 0x7f070000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
}

package com.github.hiteshsondhi88.libffmpeg;

public final class R {
    public static final class attr {
        public static final int adap_tv_campaign = 2130771968;
        public static final int alias = 2130771969;
        public static final int app_name = 2130771970;
        public static final int close_button_drawable = 2130771971;
        public static final int close_button_height = 2130771972;
        public static final int close_button_width = 2130771973;
        public static final int domain = 2130771974;
        public static final int group_id = 2130771975;
        public static final int hide_after_refresh_interval = 2130771976;
        public static final int image_banner_resize_enabled = 2130771977;
        public static final int linear_ads = 2130771978;
        public static final int max_wrappers = 2130771979;
        public static final int mpid = 2130771980;
        public static final int network_id = 2130771981;
        public static final int port = 2130771982;
        public static final int schema = 2130771983;
        public static final int subnetwork_id = 2130771984;
        public static final int video_bitrate = 2130771985;
        public static final int video_encoding = 2130771986;
        public static final int video_height = 2130771987;
        public static final int video_length = 2130771988;
        public static final int video_width = 2130771989;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int appwall = 2130837506;
        public static final int background = 2130837507;
        public static final int bgrheader = 2130837508;
        public static final int delete = 2130837509;
        public static final int gamewallcell_imgbg = 2130837510;
        public static final int publisher_sdk_close_button_active = 2130837511;
        public static final int publisher_sdk_close_button_drawable = 2130837512;
        public static final int publisher_sdk_close_button_empty = 2130837513;
        public static final int publisher_sdk_close_button_idle = 2130837514;
        public static final int sa_close = 2130837515;
        public static final int sa_crono_bg = 2130837516;
        public static final int sa_header = 2130837517;
        public static final int sa_mark = 2130837518;
        public static final int watermark_67x25 = 2130837519;
    }

    public static final class id {
        public static final int GameWallAppIcon = 2131230736;
        public static final int GameWallAppName = 2131230737;
        public static final int GameWallGrid = 2131230731;
        public static final int companion = 2131230720;
        public static final int companion_bottom = 2131230721;
        public static final int companion_left = 2131230722;
        public static final int companion_right = 2131230723;
        public static final int companion_top = 2131230724;
        public static final int content_holder = 2131230739;
        public static final int gamewall_close = 2131230729;
        public static final int interstitial_banner = 2131230732;
        public static final int interstitial_close = 2131230733;
        public static final int mid_roll = 2131230725;
        public static final int padlock_button = 2131230730;
        public static final int post_roll = 2131230726;
        public static final int pre_roll = 2131230727;
        public static final int sa_banner_ad = 2131230738;
        public static final int sa_videoplayer_id = 2131230734;
        public static final int videoAdPlayerLayout = 2131230728;
        public static final int video_close = 2131230735;
        public static final int web_view = 2131230740;
    }

    public static final class layout {
        public static final int activity_ad_tech_player = 2130903040;
        public static final int activity_sa_gamewall = 2130903041;
        public static final int activity_sa_interstitial = 2130903042;
        public static final int activity_sa_video = 2130903043;
        public static final int cell_sa_gamewall_big = 2130903044;
        public static final int cell_sa_gamewall_small = 2130903045;
        public static final int view_sa_banner = 2130903046;
    }

    public static final class raw {
        public static final int adtech_html_stub = 2130968576;
        public static final int mraid = 2130968577;
        public static final int ormma = 2130968578;
        public static final int ormma_bridge = 2130968579;
    }

    public static final class string {
        public static final int adtech_confirm = 2131034112;
        public static final int adtech_create_calendar_event = 2131034113;
        public static final int adtech_debug_mode_description_title = 2131034114;
        public static final int adtech_dont_allow = 2131034115;
        public static final int adtech_label_format = 2131034116;
        public static final int adtech_location_permission_prompt = 2131034117;
        public static final int adtech_no_network = 2131034118;
        public static final int adtech_store_picture_prompt = 2131034119;
        public static final int adtech_store_screenshot_prompt = 2131034120;
        public static final int adtech_take_picture_prompt = 2131034121;
        public static final int app_name = 2131034122;
        public static final int shipped_ffmpeg_version = 2131034123;
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131165184;
    }

    public static final class styleable {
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
        public static final int[] AdtechBannerView = new int[]{2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
        public static final int[] AdtechInterstitialView = new int[]{2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
        public static final int[] AdtechVideoView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771978, 2130771979, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
    }
}

package com.belremex.mysitewitness;

public final class R {

    public static final class attr {

        public static final int angle = 2130968637;

        public static final int backgroundColor = 2130968662;

        public static final int civ_border_color = 2130968876;

        public static final int civ_border_overlay = 2130968877;

        public static final int civ_border_width = 2130968878;

        public static final int civ_fill_color = 2130968879;

        public static final int clockwise = 2130968887;

        public static final int corner_radius = 2130969009;

        public static final int defaultImage = 2130969053;

        public static final int defaultValue1 = 2130969060;

        public static final int enabled = 2130969116;

        public static final int imageEnabled = 2130969271;

        public static final int libCornerRadius = 2130969414;

        public static final int max = 2130969514;

        public static final int maxImage = 2130969520;

        public static final int min = 2130969532;

        public static final int minImage = 2130969535;

        public static final int points = 2130969649;

        public static final int progressColor = 2130969683;

        public static final int riv_border_color = 2130969709;

        public static final int riv_border_width = 2130969710;

        public static final int riv_corner_radius = 2130969711;

        public static final int riv_corner_radius_bottom_left = 2130969712;

        public static final int riv_corner_radius_bottom_right = 2130969713;

        public static final int riv_corner_radius_top_left = 2130969714;

        public static final int riv_corner_radius_top_right = 2130969715;

        public static final int riv_mutate_background = 2130969716;

        public static final int riv_oval = 2130969717;

        public static final int riv_tile_mode = 2130969718;

        public static final int riv_tile_mode_x = 2130969719;

        public static final int riv_tile_mode_y = 2130969720;

        public static final int step = 2130969823;

        public static final int textBottomPadding = 2130969929;

        public static final int textColor = 2130969930;

        public static final int textEnabled = 2130969933;

        public static final int textSize = 2130969949;

        public static final int touchDisabled = 2130970011;

        private attr() {
        }
    }

    public static final class color {

        public static final int bg_camera = 2131099681;

        public static final int bg_camera_90 = 2131099682;

        public static final int bg_default = 2131099683;

        public static final int black = 2131099684;

        public static final int blue1 = 2131099685;

        public static final int blue2 = 2131099686;

        public static final int blue3 = 2131099687;

        public static final int brightness_dot = 2131099694;

        public static final int brightness_slider = 2131099695;

        public static final int colorAccent = 2131099708;

        public static final int colorHint = 2131099709;

        public static final int colorOverlay = 2131099710;

        public static final int colorPink = 2131099711;

        public static final int colorPrimary = 2131099712;

        public static final int colorPrimaryDark = 2131099713;

        public static final int colorPrimaryLight = 2131099714;

        public static final int colorPrimaryLight1 = 2131099715;

        public static final int colorText1 = 2131099716;

        public static final int color_background = 2131099717;

        public static final int color_bottom_up = 2131099718;

        public static final int color_help_support = 2131099719;

        public static final int color_progress = 2131099720;

        public static final int color_text = 2131099721;

        public static final int def_text_color_more = 2131099733;

        public static final int demo = 2131099734;

        public static final int demo1 = 2131099735;

        public static final int disabled = 2131099778;

        public static final int edit_temp_text_color = 2131099779;

        public static final int enabled = 2131099780;

        public static final int error_color = 2131099781;

        public static final int green = 2131099786;

        public static final int grey1 = 2131099787;

        public static final int grey2 = 2131099788;

        public static final int grey3 = 2131099789;

        public static final int grey4 = 2131099790;

        public static final int light_green = 2131099793;

        public static final int light_grey = 2131099794;

        public static final int light_grey2 = 2131099795;

        public static final int light_orange = 2131099796;

        public static final int light_purple = 2131099797;

        public static final int orange = 2131100455;

        public static final int red = 2131100465;

        public static final int selected = 2131100472;

        public static final int separator_bg = 2131100473;

        public static final int statusbar = 2131100474;

        public static final int textColor2 = 2131100481;

        public static final int txt_selected = 2131100484;

        public static final int txt_unselected = 2131100485;

        public static final int unselected = 2131100511;

        public static final int white = 2131100512;

        public static final int yellow = 2131100513;

        public static final int yellow1 = 2131100514;

        public static final int yellowPro = 2131100515;

        private color() {
        }
    }

    public static final class string {

        public static final int _24_hour = 2132017152;

        public static final int _6_months = 2132017153;

        public static final int _plot = 2132017154;

        public static final int action_settings = 2132017182;

        public static final int add = 2132017183;

        public static final int add_address = 2132017184;

        public static final int add_custom_text = 2132017185;

        public static final int add_date_and_time = 2132017186;

        public static final int add_lat_long = 2132017187;

        public static final int add_photo_reference = 2132017188;

        public static final int address = 2132017189;

        public static final int altitude = 2132017190;

        public static final int altitude_ = 2132017191;

        public static final int app_id = 2132017193;

        public static final int app_name = 2132017194;

        public static final int are_you_enjoying = 2132017196;

        public static final int automatic_file_naming = 2132017197;

        public static final int background_color = 2132017198;

        public static final int banner_id_details = 2132017199;

        public static final int banner_id_home = 2132017200;

        public static final int bottom = 2132017201;

        public static final int buy_now = 2132017208;

        public static final int cancel_update = 2132017239;

        public static final int company = 2132017262;

        public static final int company_name = 2132017263;

        public static final int congratulations = 2132017264;

        public static final int custom_text = 2132017271;

        public static final int date_and_time = 2132017272;

        public static final int date_and_time_ = 2132017273;

        public static final int day = 2132017274;

        public static final int decimal = 2132017275;

        public static final int def_company_name = 2132017276;

        public static final int def_company_value = 2132017277;

        public static final int def_note_name = 2132017278;

        public static final int def_note_value = 2132017279;

        public static final int def_photo_ref_name = 2132017280;

        public static final int def_plot_name = 2132017281;

        public static final int def_plot_value = 2132017282;

        public static final int def_project_name = 2132017283;

        public static final int def_project_value = 2132017284;

        public static final int default_date_pos = 2132017285;

        public static final int default_folder = 2132017286;

        public static final int default_font_pos = 2132017287;

        public static final int default_photo_ref_pos = 2132017288;

        public static final int default_stamp_alpha = 2132017289;

        public static final int default_time_text = 2132017290;

        public static final int default_web_client_id = 2132017291;

        public static final int delete_subtitle = 2132017292;

        public static final int delete_title = 2132017293;

        public static final int digitsStrAll = 2132017294;

        public static final int digitsStrAlphabets = 2132017295;

        public static final int digitsStrNoSpecials = 2132017296;

        public static final int discard = 2132017297;

        public static final int dms = 2132017298;

        public static final int do_update = 2132017299;

        public static final int enjoy_hassle_free_version = 2132017300;

        public static final int error_empty_et = 2132017302;

        public static final int exit_text = 2132017304;

        public static final int exit_update = 2132017305;

        public static final int feedback_text = 2132017314;

        public static final int feet = 2132017315;

        public static final int file_name = 2132017316;

        public static final int focus_auto = 2132017317;

        public static final int focus_manually = 2132017318;

        public static final int font_color = 2132017319;

        public static final int font_size = 2132017320;

        public static final int font_style = 2132017321;

        public static final int for_1_year = 2132017322;

        public static final int for_6_months = 2132017323;

        public static final int free_file_name_text = 2132017324;

        public static final int gallery_corner = 2132017325;

        public static final int gcm_defaultSenderId = 2132017326;

        public static final int google_api_key = 2132017327;

        public static final int google_app_id = 2132017328;

        public static final int google_crash_reporting_api_key = 2132017329;

        public static final int google_storage_bucket = 2132017330;

        public static final int grid_off = 2132017331;

        public static final int grid_on = 2132017332;

        public static final int help_and_support = 2132017333;

        public static final int help_sup_url = 2132017334;

        public static final int hex = 2132017335;

        public static final int home = 2132017337;

        public static final int hour_min_sec = 2132017338;

        public static final int image_prefix = 2132017340;

        public static final int install_app = 2132017341;

        public static final int interstitial_3rd_click = 2132017342;

        public static final int interstitial_alternate = 2132017343;

        public static final int interstitial_splash = 2132017344;

        public static final int label_ok = 2132017346;

        public static final int large = 2132017347;

        public static final int lat_long = 2132017348;

        public static final int latitude_and_longitude = 2132017349;

        public static final int limit_reached = 2132017350;

        public static final int loading_price = 2132017351;

        public static final int logo = 2132017356;

        public static final int logo_limit_reached = 2132017357;

        public static final int logo_position = 2132017358;

        public static final int logo_selection = 2132017359;

        public static final int logo_size = 2132017360;

        public static final int logo_stamp = 2132017361;

        public static final int logo_toggle_text = 2132017362;

        public static final int map = 2132017379;

        public static final int maps_key = 2132017380;

        public static final int media_prefix = 2132017403;

        public static final int medium = 2132017404;

        public static final int message_no_permissions = 2132017405;

        public static final int meter = 2132017406;

        public static final int mirror_off = 2132017407;

        public static final int mirror_on = 2132017408;

        public static final int more_apps = 2132017409;

        public static final int no = 2132017477;

        public static final int no_commitment_cancel_anytime = 2132017478;

        public static final int no_image_available = 2132017479;

        public static final int no_match_found = 2132017480;

        public static final int no_thanks_btn = 2132017481;

        public static final int note = 2132017482;

        public static final int note_text = 2132017483;

        public static final int notes = 2132017484;

        public static final int nothing = 2132017485;

        public static final int ok = 2132017497;

        public static final int onesignal_app_id = 2132017498;

        public static final int open = 2132017499;

        public static final int open_app_ad = 2132017500;

        public static final int per_month = 2132017506;

        public static final int photo_reference = 2132017507;

        public static final int playstore_url = 2132017508;

        public static final int please_wait = 2132017509;

        public static final int plot = 2132017510;

        public static final int plot_1 = 2132017511;

        public static final int privacy_policy = 2132017512;

        public static final int privacy_policy_url = 2132017513;

        public static final int pro = 2132017514;

        public static final int pro_title_2 = 2132017515;

        public static final int productId1Y = 2132017516;

        public static final int productId6M = 2132017517;

        public static final int project = 2132017518;

        public static final int project_id = 2132017519;

        public static final int project_name = 2132017520;

        public static final int purchase_failed = 2132017521;

        public static final int purchase_successful = 2132017522;

        public static final int rate_app = 2132017523;

        public static final int rate_now = 2132017524;

        public static final int rate_us = 2132017525;

        public static final int rate_us_star = 2132017526;

        public static final int rate_us_title = 2132017527;

        public static final int rate_us_title1 = 2132017528;

        public static final int ratio_16_9 = 2132017529;

        public static final int ratio_1_1 = 2132017530;

        public static final int ratio_3_4 = 2132017531;

        public static final int ratio_4_3 = 2132017532;

        public static final int ratio_9_16 = 2132017533;

        public static final int recent_logo = 2132017534;

        public static final int recent_text = 2132017535;

        public static final int recent_user_color = 2132017536;

        public static final int remove_ads = 2132017537;

        public static final int remove_ads_small = 2132017538;

        public static final int save = 2132017546;

        public static final int save_discard_text = 2132017547;

        public static final int search = 2132017548;

        public static final int share_app = 2132017553;

        public static final int share_app_text = 2132017554;

        public static final int share_btn = 2132017555;

        public static final int share_using = 2132017556;

        public static final int small = 2132017559;

        public static final int sound_off = 2132017560;

        public static final int sound_on = 2132017561;

        public static final int stamp = 2132017562;

        public static final int stamp_color = 2132017563;

        public static final int stamp_position = 2132017564;

        public static final int stamp_settings = 2132017565;

        public static final int stamp_size = 2132017566;

        public static final int start_free_7_day_trial = 2132017567;

        public static final int start_free_trial = 2132017568;

        public static final int subscribe_now = 2132017570;

        public static final int tell_us_experience_text = 2132017572;

        public static final int text = 2132017573;

        public static final int text_enable_internet = 2132017574;

        public static final int timer_3_sec = 2132017575;

        public static final int timer_5_sec = 2132017576;

        public static final int timer_off = 2132017577;

        public static final int title = 2132017578;

        public static final int top = 2132017579;

        public static final int txt_collection = 2132017580;

        public static final int txt_folder = 2132017581;

        public static final int txt_photo = 2132017582;

        public static final int txt_template = 2132017583;

        public static final int txt_version = 2132017584;

        public static final int txt_video = 2132017585;

        public static final int unexpected_error = 2132017594;

        public static final int upgrade = 2132017595;

        public static final int upgrade_proof_cam_to_pro = 2132017596;

        public static final int upgrade_to_premium = 2132017597;

        public static final int version = 2132017600;

        public static final int video_prefix = 2132017601;

        public static final int video_saved = 2132017602;

        public static final int yearly = 2132017604;

        public static final int yes = 2132017605;

        private string() {
        }
    }

    public static final class style {

        public static final int BaseBottomSheetDialog = 2132082975;

        public static final int BaseBottomSheetDialogLocation = 2132082976;

        public static final int BaseBottomSheetDialogWatermark = 2132082977;

        public static final int BottomSheet = 2132082978;

        public static final int BottomSheetDialogTheme = 2132082979;

        public static final int BottomSheetDialogThemeD = 2132082980;

        public static final int BottomSheetDialogThemeDTab = 2132082981;

        public static final int BottomSheetLocation = 2132082982;

        public static final int BottomSheetWatermark = 2132082983;

        public static final int FullScreenTheme = 2132082987;

        public static final int LocationSheetDialogTheme = 2132082988;

        public static final int ProTheme = 2132083054;

        public static final int RoundedCornersDialog = 2132083055;

        public static final int RoundedCornersDialogTab = 2132083056;

        public static final int SplashTheme = 2132083136;

        public static final int Theme_MySiteWit = 2132083368;

        public static final int circleImageView = 2132083867;

        public static final int mydialog = 2132083869;

        public static final int mydialogTab = 2132083870;

        public static final int roundedCorners = 2132083871;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] CircleImageView = {2130968876, 2130968877, 2130968878, 2130968879};

        public static final int CircleImageView_civ_border_color = 0;

        public static final int CircleImageView_civ_border_overlay = 1;

        public static final int CircleImageView_civ_border_width = 2;

        public static final int CircleImageView_civ_fill_color = 3;

        public static final int[] RotateLayout = {2130968637};

        public static final int RotateLayout_angle = 0;

        public static final int[] RoundedImageView = {16843037, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720};

        public static final int[] RoundedImageViewGallery = {2130969009};

        public static final int RoundedImageViewGallery_corner_radius = 0;

        public static final int RoundedImageView_android_scaleType = 0;

        public static final int RoundedImageView_riv_border_color = 1;

        public static final int RoundedImageView_riv_border_width = 2;

        public static final int RoundedImageView_riv_corner_radius = 3;

        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;

        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;

        public static final int RoundedImageView_riv_corner_radius_top_left = 6;

        public static final int RoundedImageView_riv_corner_radius_top_right = 7;

        public static final int RoundedImageView_riv_mutate_background = 8;

        public static final int RoundedImageView_riv_oval = 9;

        public static final int RoundedImageView_riv_tile_mode = 10;

        public static final int RoundedImageView_riv_tile_mode_x = 11;

        public static final int RoundedImageView_riv_tile_mode_y = 12;

        public static final int[] VerticalBox = {2130968662, 2130968887, 2130969053, 2130969060, 2130969116, 2130969271, 2130969414, 2130969514, 2130969520, 2130969532, 2130969535, 2130969649, 2130969683, 2130969823, 2130969929, 2130969930, 2130969933, 2130969949, 2130970011};

        public static final int VerticalBox_backgroundColor = 0;

        public static final int VerticalBox_clockwise = 1;

        public static final int VerticalBox_defaultImage = 2;

        public static final int VerticalBox_defaultValue1 = 3;

        public static final int VerticalBox_enabled = 4;

        public static final int VerticalBox_imageEnabled = 5;

        public static final int VerticalBox_libCornerRadius = 6;

        public static final int VerticalBox_max = 7;

        public static final int VerticalBox_maxImage = 8;

        public static final int VerticalBox_min = 9;

        public static final int VerticalBox_minImage = 10;

        public static final int VerticalBox_points = 11;

        public static final int VerticalBox_progressColor = 12;

        public static final int VerticalBox_step = 13;

        public static final int VerticalBox_textBottomPadding = 14;

        public static final int VerticalBox_textColor = 15;

        public static final int VerticalBox_textEnabled = 16;

        public static final int VerticalBox_textSize = 17;

        public static final int VerticalBox_touchDisabled = 18;

        private styleable() {
        }
    }

    public static final class anim {

        public static final int bounce = 2130771980;

        public static final int fade_in = 2130771997;

        public static final int fade_in_half = 2130771998;

        public static final int fade_out = 2130771999;

        public static final int fade_out_half = 2130772000;

        public static final int flip_in = 2130772001;

        public static final int flip_out = 2130772002;

        public static final int scale_up = 2130772025;

        public static final int slide_in = 2130772026;

        public static final int slide_in_pop = 2130772027;

        public static final int slide_in_pop_reverse = 2130772028;

        public static final int slide_in_reverse = 2130772029;

        public static final int slide_out = 2130772030;

        public static final int slide_out_pop = 2130772031;

        public static final int slide_out_pop_reverse = 2130772032;

        public static final int slide_out_reverse = 2130772033;

        private anim() {
        }
    }

    public static final class array {

        public static final int datetime_format_array = 2130903040;

        public static final int logo_sizes = 2130903041;

        public static final int map_list = 2130903042;

        private array() {
        }
    }

    public static final class dimen {

        public static final int _10dp = 2131165184;

        public static final int _38dp = 2131165185;

        public static final int _48dp = 2131165186;

        public static final int _4dp = 2131165187;

        public static final int dp_16 = 2131165342;

        public static final int dp_18 = 2131165343;

        public static final int dp_24 = 2131165344;

        public static final int dp_32 = 2131165345;

        public static final int dp_36 = 2131165346;

        public static final int dp_8 = 2131165347;

        public static final int font_size_sub_heading_regular = 2131165351;

        public static final int gallery_corner = 2131165352;

        public static final int input_field_height = 2131165360;

        public static final int input_field_height2 = 2131165361;

        public static final int large_logo_size = 2131165365;

        public static final int medium_logo_size = 2131165791;

        public static final int min_map_height = 2131165792;

        public static final int min_map_logo_height = 2131165793;

        public static final int more_phone_height = 2131165794;

        public static final int more_tab_height = 2131165795;

        public static final int popup_menu_elevation = 2131166009;

        public static final int progressDialogSize = 2131166016;

        public static final int recent_image_size = 2131166017;

        public static final int settings_icon_size_tab = 2131166018;

        public static final int small_logo_size = 2131166020;

        public static final int switch_padding = 2131166025;

        public static final int switch_padding_tab = 2131166026;

        public static final int switch_radius = 2131166027;

        public static final int switch_radius_tab = 2131166028;

        public static final int switch_size = 2131166029;

        public static final int switch_size_tab = 2131166030;

        public static final int upload_image_size = 2131166061;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int add_button = 2131230874;

        public static final int app_icon = 2131230878;

        public static final int bg_blackish_transp = 2131230881;

        public static final int bg_circle_white_stroke = 2131230882;

        public static final int bg_edt_filename = 2131230883;

        public static final int bg_rounded_20 = 2131230884;

        public static final int bg_rounded_4 = 2131230885;

        public static final int bg_rounded_6 = 2131230886;

        public static final int bg_rounded_bottom_24 = 2131230887;

        public static final int bg_rounded_bottom_24_default = 2131230888;

        public static final int bg_rounded_pro_4 = 2131230889;

        public static final int bg_rounded_settings_8 = 2131230890;

        public static final int bg_rounded_stroke_blue = 2131230891;

        public static final int bg_rounded_whitish = 2131230892;

        public static final int capture_selector = 2131230903;

        public static final int check_selector = 2131230904;

        public static final int circle_bg_pink = 2131230905;

        public static final int circle_bg_white = 2131230906;

        public static final int circle_bg_white_transluscent = 2131230907;

        public static final int color_hex_bg = 2131230908;

        public static final int crop_free = 2131230933;

        public static final int crop_free_click = 2131230934;

        public static final int cs_off = 2131230935;

        public static final int cs_off_tab = 2131230936;

        public static final int cs_on = 2131230937;

        public static final int cs_on_tab = 2131230938;

        public static final int cs_thumb_selector = 2131230939;

        public static final int cs_thumb_selector_tab = 2131230940;

        public static final int glass_bg = 2131230946;

        public static final int glass_bg_rounded_bottom = 2131230947;

        public static final int glass_bg_rounded_top = 2131230948;

        public static final int gradient_progress = 2131230951;

        public static final int hand_up = 2131230952;

        public static final int ic_add = 2131230953;

        public static final int ic_back = 2131230956;

        public static final int ic_camera = 2131230963;

        public static final int ic_camera_click = 2131230964;

        public static final int ic_capture = 2131230965;

        public static final int ic_capture_click = 2131230966;

        public static final int ic_check = 2131230967;

        public static final int ic_circle_color_select = 2131230968;

        public static final int ic_close = 2131230971;

        public static final int ic_contractor = 2131230972;

        public static final int ic_delete = 2131230973;

        public static final int ic_done = 2131230974;

        public static final int ic_done1 = 2131230975;

        public static final int ic_down = 2131230976;

        public static final int ic_drag_handle = 2131230977;

        public static final int ic_file_name = 2131230978;

        public static final int ic_flash = 2131230979;

        public static final int ic_flash_auto = 2131230980;

        public static final int ic_flash_off = 2131230981;

        public static final int ic_flash_torch = 2131230982;

        public static final int ic_flip_camera = 2131230983;

        public static final int ic_focus = 2131230984;

        public static final int ic_focus_checked = 2131230985;

        public static final int ic_folder = 2131230986;

        public static final int ic_font_color = 2131230987;

        public static final int ic_font_size = 2131230988;

        public static final int ic_font_style = 2131230989;

        public static final int ic_grid = 2131230990;

        public static final int ic_grid_checked = 2131230991;

        public static final int ic_help = 2131230992;

        public static final int ic_help_checked = 2131230993;

        public static final int ic_home = 2131230994;

        public static final int ic_home_checked = 2131230995;

        public static final int ic_launcher = 2131230997;

        public static final int ic_launcher_background = 2131230998;

        public static final int ic_launcher_foreground = 2131230999;

        public static final int ic_location = 2131231000;

        public static final int ic_logo_position = 2131231001;

        public static final int ic_logo_size = 2131231002;

        public static final int ic_menu = 2131231006;

        public static final int ic_mirror = 2131231007;

        public static final int ic_mirror_checked = 2131231008;

        public static final int ic_more_apps = 2131231009;

        public static final int ic_privacy_policy = 2131231015;

        public static final int ic_privacy_policy_checked = 2131231016;

        public static final int ic_rate = 2131231017;

        public static final int ic_rate_checked = 2131231018;

        public static final int ic_ratio = 2131231019;

        public static final int ic_rotate_camera = 2131231020;

        public static final int ic_search = 2131231021;

        public static final int ic_settings = 2131231023;

        public static final int ic_share = 2131231024;

        public static final int ic_share_checked = 2131231025;

        public static final int ic_sound = 2131231026;

        public static final int ic_sound_off = 2131231027;

        public static final int ic_stamp_bg_color = 2131231028;

        public static final int ic_stamp_position = 2131231029;

        public static final int ic_stamp_settings = 2131231030;

        public static final int ic_stamp_ui = 2131231031;

        public static final int ic_stop = 2131231032;

        public static final int ic_sun_exposure = 2131231033;

        public static final int ic_timer = 2131231034;

        public static final int ic_timer_3sec = 2131231035;

        public static final int ic_timer_5sec = 2131231036;

        public static final int ic_uncheck = 2131231038;

        public static final int ic_uncheck_round = 2131231039;

        public static final int ic_unchecked = 2131231040;

        public static final int ic_up = 2131231041;

        public static final int ic_version = 2131231042;

        public static final int ic_version_checked = 2131231043;

        public static final int ic_video = 2131231044;

        public static final int ic_video_click = 2131231045;

        public static final int ic_video_stop = 2131231046;

        public static final int map_hybrid = 2131231059;

        public static final int map_normal = 2131231060;

        public static final int map_satellite = 2131231061;

        public static final int map_terrain = 2131231062;

        public static final int ratio_16_9 = 2131231127;

        public static final int ratio_1_1 = 2131231128;

        public static final int ratio_2_3 = 2131231129;

        public static final int ratio_3_2 = 2131231130;

        public static final int ratio_3_4 = 2131231131;

        public static final int ratio_4_3 = 2131231132;

        public static final int ratio_4_5 = 2131231133;

        public static final int ratio_5_4 = 2131231134;

        public static final int ratio_9_16 = 2131231135;

        public static final int ripple_bg_blackish_more_apps = 2131231136;

        public static final int ripple_bg_logo = 2131231137;

        public static final int ripple_bg_round = 2131231138;

        public static final int ripple_bg_rounded_grey = 2131231139;

        public static final int ripple_bg_rounded_grey_tab = 2131231140;

        public static final int ripple_bg_transp_whitish = 2131231141;

        public static final int rotate = 2131231142;

        public static final int round_rect_selected = 2131231143;

        public static final int rounded_4_black_ripple = 2131231144;

        public static final int rounded_8_black_ripple = 2131231145;

        public static final int rounded_bg_grey_8 = 2131231146;

        public static final int rounded_bg_white_16 = 2131231147;

        public static final int rounded_bg_white_16_ripple = 2131231148;

        public static final int splash_dr = 2131231149;

        public static final int splash_icon = 2131231150;

        public static final int square_bg_transp = 2131231151;

        public static final int star_empty = 2131231152;

        public static final int star_filled = 2131231153;

        public static final int switch_track_selector = 2131231154;

        public static final int switch_track_selector_tab = 2131231155;

        public static final int tab_indicator = 2131231156;

        public static final int thumb_off_16dp = 2131231158;

        public static final int thumb_off_24dp = 2131231159;

        public static final int thumb_on_16dp = 2131231160;

        public static final int thumb_on_24dp = 2131231161;

        public static final int tool_bg_top = 2131231162;

        public static final int transp = 2131231165;

        public static final int transp_black_ripple = 2131231166;

        public static final int video_camera = 2131231186;

        public static final int wallpaper_1 = 2131231187;

        private drawable() {
        }
    }

    public static final class xml {

        public static final int fragment_camera_scene = 2132213761;

        public static final int network_security_config = 2132213765;

        public static final int provider_paths = 2132213766;

        public static final int remote_config_defaults = 2132213767;

        private xml() {
        }
    }

    public static final class raw {

        public static final int lottie_pro_svg = 2131951620;

        public static final int lottie_star = 2131951621;

        public static final int premium_gold = 2131951622;

        public static final int trimmer = 2131951623;

        public static final int ww15mgh = 2131951624;

        private raw() {
        }
    }

    public static final class navigation {

        public static final int nav_graph = 2131820544;

        public static final int nav_graph_stamp_settings = 2131820545;

        public static final int nav_graph_stamp_ui = 2131820546;

        private navigation() {
        }
    }

    public static final class menu {

        public static final int menu_search = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {

        public static final int ic_launcher = 2131755008;

        public static final int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class layout {

        public static final int activity_help_support = 2131558428;

        public static final int activity_main = 2131558429;

        public static final int activity_more_apps = 2131558430;

        public static final int activity_privacy_policy = 2131558431;

        public static final int activity_pro = 2131558432;

        public static final int activity_splash = 2131558433;

        public static final int activity_stamp_settings = 2131558434;

        public static final int activity_stamp_ui = 2131558435;

        public static final int custom_drawer = 2131558452;

        public static final int dialog_stamp_edit = 2131558468;

        public static final int empty_view = 2131558469;

        public static final int fragment_camera = 2131558471;

        public static final int fragment_color_selection = 2131558472;

        public static final int fragment_filename = 2131558473;

        public static final int fragment_format_selection = 2131558474;

        public static final int fragment_logo_selection = 2131558475;

        public static final int fragment_photo_ref_sheet = 2131558476;

        public static final int fragment_preview = 2131558477;

        public static final int fragment_stamp_settings = 2131558478;

        public static final int fragment_stamp_ui_config = 2131558479;

        public static final int item_color = 2131558482;

        public static final int item_dialog = 2131558483;

        public static final int item_filename_basic = 2131558484;

        public static final int item_filename_basic_new = 2131558485;

        public static final int item_filename_datetime = 2131558486;

        public static final int item_filename_dual = 2131558487;

        public static final int item_format_selection = 2131558488;

        public static final int item_list_photo_ref = 2131558489;

        public static final int item_logo = 2131558490;

        public static final int item_maps = 2131558491;

        public static final int item_more_apps = 2131558492;

        public static final int item_single = 2131558493;

        public static final int item_stamp_settings = 2131558494;

        public static final int layout_photo_ref_list = 2131558495;

        public static final int layout_toolbar = 2131558496;

        public static final int logo_layout = 2131558497;

        public static final int map_layout = 2131558503;

        public static final int rating_dialog_rate_us = 2131558583;

        public static final int sheet_photo_ref = 2131558587;

        public static final int stamp_layout = 2131558588;

        public static final int stamp_layout_preview = 2131558589;

        private layout() {
        }
    }

    public static final class id {

        public static final int actionSearch = 2131361845;

        public static final int action_camera_to_photo_ref = 2131361854;

        public static final int action_camera_to_stamp_settings = 2131361855;

        public static final int action_camera_to_stamp_ui_config = 2131361856;

        public static final int action_filename_to_ui_config = 2131361860;

        public static final int action_format_selection_to_stamp_settings = 2131361861;

        public static final int action_format_selection_to_ui_config = 2131361862;

        public static final int action_logo_selection_to_stamp_settings = 2131361864;

        public static final int action_photo_ref_to_home = 2131361870;

        public static final int action_search = 2131361871;

        public static final int action_stamp_color_to_stamp_settings = 2131361872;

        public static final int action_stamp_preview_to_stamp_settings = 2131361873;

        public static final int action_stamp_settings_to_camera = 2131361874;

        public static final int action_stamp_settings_to_format_selection = 2131361875;

        public static final int action_stamp_settings_to_logo_selection = 2131361876;

        public static final int action_stamp_ui_config_to_filename = 2131361877;

        public static final int action_stamp_ui_config_to_font_style_selection = 2131361878;

        public static final int action_stamp_ui_config_to_stamp_color = 2131361879;

        public static final int action_stamp_ui_config_to_stamp_preview = 2131361880;

        public static final int appImg = 2131361897;

        public static final int appInstall = 2131361898;

        public static final int appTitle = 2131361899;

        public static final int app_FaturedGraphics = 2131361900;

        public static final int bannerContainer = 2131361911;

        public static final int bgBGColor = 2131361917;

        public static final int bgFontColor = 2131361918;

        public static final int btnAdd = 2131361930;

        public static final int btnCancel = 2131361931;

        public static final int btnCapture = 2131361932;

        public static final int btnFlash = 2131361933;

        public static final int btnMenu = 2131361934;

        public static final int btnPro = 2131361935;

        public static final int btnRotateCam = 2131361936;

        public static final int btnSave = 2131361937;

        public static final int btnSettings = 2131361938;

        public static final int btnStampSettings = 2131361939;

        public static final int btnStampUI = 2131361940;

        public static final int cameraFragment = 2131361946;

        public static final int cameraView = 2131361947;

        public static final int chk24Hour = 2131361961;

        public static final int chkDateTime = 2131361962;

        public static final int chkDay = 2131361963;

        public static final int chkHMS = 2131361964;

        public static final int chkItem1 = 2131361965;

        public static final int chkItem2 = 2131361966;

        public static final int clBottom = 2131361970;

        public static final int clExposure = 2131361971;

        public static final int clItem = 2131361972;

        public static final int clPro = 2131361973;

        public static final int clProMain = 2131361974;

        public static final int clRoot = 2131361975;

        public static final int clText = 2131361976;

        public static final int clTitle = 2131361977;

        public static final int clTop = 2131361978;

        public static final int cl_drawer = 2131361979;

        public static final int clamp = 2131361980;

        public static final int cpvColorPanelNew = 2131362000;

        public static final int cpvColorPickerView = 2131362001;

        public static final int dataView = 2131362016;

        public static final int dot_view = 2131362040;

        public static final int dragHandle = 2131362045;

        public static final int drawerLayout = 2131362053;

        public static final int dummyView = 2131362055;

        public static final int edtCompanyVal = 2131362063;

        public static final int edtCustomText = 2131362064;

        public static final int edtNoteVal = 2131362065;

        public static final int edtPhotoRefVal = 2131362066;

        public static final int edtPlotVal = 2131362067;

        public static final int edtProjectVal = 2131362068;

        public static final int edtSearchBox = 2131362069;

        public static final int edtText = 2131362070;

        public static final int edtTitle = 2131362071;

        public static final int end = 2131362074;

        public static final int exposureBar = 2131362083;

        public static final int fabChangeWatermark = 2131362085;

        public static final int flFileName = 2131362099;

        public static final int flSettingsPopup = 2131362100;

        public static final int fontSizePresets = 2131362107;

        public static final int fragmentNavHost = 2131362109;

        public static final int framePhotoRef = 2131362111;

        public static final int gif_hand_up = 2131362117;

        public static final int grid3x3 = 2131362124;

        public static final int imageHeader = 2131362149;

        public static final int imageViewUploadImage = 2131362150;

        public static final int img1 = 2131362156;

        public static final int img2 = 2131362157;

        public static final int img3 = 2131362158;

        public static final int img3_ = 2131362159;

        public static final int img4 = 2131362160;

        public static final int img5 = 2131362161;

        public static final int img6 = 2131362162;

        public static final int img7 = 2131362163;

        public static final int imgBgColor = 2131362164;

        public static final int imgBlur = 2131362165;

        public static final int imgCapture = 2131362166;

        public static final int imgClear = 2131362167;

        public static final int imgClose = 2131362168;

        public static final int imgColor = 2131362169;

        public static final int imgDropDownItem = 2131362170;

        public static final int imgFocus = 2131362171;

        public static final int imgGallery = 2131362172;

        public static final int imgGrid = 2131362173;

        public static final int imgHome = 2131362174;

        public static final int imgLogo = 2131362175;

        public static final int imgMap = 2131362176;

        public static final int imgMirror = 2131362177;

        public static final int imgMoreApps = 2131362178;

        public static final int imgPreview = 2131362179;

        public static final int imgPrivacyPolicy = 2131362180;

        public static final int imgPro = 2131362181;

        public static final int imgRateApp = 2131362182;

        public static final int imgSave = 2131362183;

        public static final int imgSearch = 2131362184;

        public static final int imgSelect = 2131362185;

        public static final int imgSelectLeft = 2131362186;

        public static final int imgSelectRight = 2131362187;

        public static final int imgShareApp = 2131362188;

        public static final int imgSound = 2131362189;

        public static final int imgStampColor = 2131362190;

        public static final int imgStar = 2131362191;

        public static final int imgTick = 2131362192;

        public static final int imgTimer = 2131362193;

        public static final int imgVersion = 2131362194;

        public static final int img_back = 2131362195;

        public static final int img_close = 2131362196;

        public static final int img_logo = 2131362197;

        public static final int img_splash = 2131362198;

        public static final int itemFileNameFragment = 2131362207;

        public static final int itemFormatSelectionFragment = 2131362208;

        public static final int ivCompanyName = 2131362210;

        public static final int ivPhotoRef = 2131362211;

        public static final int ivPlot = 2131362212;

        public static final int ivProjectName = 2131362213;

        public static final int ivSelect = 2131362214;

        public static final int layoutToolbar = 2131362221;

        public static final int llBuyNow = 2131362234;

        public static final int llBuyNowParent = 2131362235;

        public static final int llCamera = 2131362236;

        public static final int llCompany = 2131362237;

        public static final int llElTime = 2131362238;

        public static final int llFocus = 2131362239;

        public static final int llGrid = 2131362240;

        public static final int llLogoPosition = 2131362241;

        public static final int llMirror = 2131362242;

        public static final int llNote = 2131362243;

        public static final int llPhotoRef = 2131362244;

        public static final int llPlot = 2131362245;

        public static final int llProFeaturesList = 2131362246;

        public static final int llProject = 2131362247;

        public static final int llSettings = 2131362248;

        public static final int llSound = 2131362249;

        public static final int llStamp = 2131362250;

        public static final int llStampTexts = 2131362251;

        public static final int llSubItem = 2131362252;

        public static final int llTimer = 2131362253;

        public static final int llTitle = 2131362254;

        public static final int llWatermark = 2131362255;

        public static final int llWatermarkBottom = 2131362256;

        public static final int ll_mid = 2131362257;

        public static final int logoLayout = 2131362259;

        public static final int logoSelectionFragment = 2131362260;

        public static final int logoSizePresets = 2131362261;

        public static final int mapCardView = 2131362265;

        public static final int mapFragment = 2131362266;

        public static final int mapFrameLayout = 2131362267;

        public static final int mapLayout = 2131362268;

        public static final int mirror = 2131362300;

        public static final int motionLayout = 2131362308;

        public static final int nav_host = 2131362335;

        public static final int navigationLayout = 2131362337;

        public static final int nestedScrollView = 2131362345;

        public static final int photoRefSelectionFragment = 2131362396;

        public static final int progressBar = 2131362403;

        public static final int rating_svg = 2131362407;

        public static final int recyclerItem = 2131362410;

        public static final int refView = 2131362412;

        public static final int refView60 = 2131362413;

        public static final int repeat = 2131362415;

        public static final int rlBgColor = 2131362424;

        public static final int rlCapture = 2131362425;

        public static final int rlCaptureBlink = 2131362426;

        public static final int rlDateTime = 2131362427;

        public static final int rlDay = 2131362428;

        public static final int rlFileName = 2131362429;

        public static final int rlFontColor = 2131362430;

        public static final int rlFontSize = 2131362431;

        public static final int rlFontStyle = 2131362432;

        public static final int rlGallery = 2131362433;

        public static final int rlHome = 2131362434;

        public static final int rlLeft = 2131362435;

        public static final int rlLogoPosition = 2131362436;

        public static final int rlLogoSize = 2131362437;

        public static final int rlMap = 2131362438;

        public static final int rlMoreApps = 2131362439;

        public static final int rlPrivacyPolicy = 2131362440;

        public static final int rlRateApp = 2131362441;

        public static final int rlRight = 2131362442;

        public static final int rlRoot = 2131362443;

        public static final int rlSearchBox = 2131362444;

        public static final int rlShareApp = 2131362445;

        public static final int rlStamp = 2131362446;

        public static final int rlStampParent = 2131362447;

        public static final int rlStampPosition = 2131362448;

        public static final int rlSubPlan1 = 2131362449;

        public static final int rlSubPlan2 = 2131362450;

        public static final int rlSubPlans = 2131362451;

        public static final int rlTop = 2131362452;

        public static final int rlVersion = 2131362453;

        public static final int rl_logo = 2131362454;

        public static final int rl_rate_us = 2131362455;

        public static final int rl_star1 = 2131362456;

        public static final int rl_star2 = 2131362457;

        public static final int rl_star3 = 2131362458;

        public static final int rl_star4 = 2131362459;

        public static final int rl_star5 = 2131362460;

        public static final int rl_toolbar = 2131362461;

        public static final int rootLayout = 2131362462;

        public static final int rvColorsList = 2131362467;

        public static final int rvFileName = 2131362468;

        public static final int rvFormatsList = 2131362469;

        public static final int rvLogo = 2131362470;

        public static final int rvMoreApps = 2131362471;

        public static final int rvPhotoRef = 2131362472;

        public static final int rvSettings = 2131362473;

        public static final int searchView = 2131362486;

        public static final int sliderFontSize = 2131362514;

        public static final int sliderLogoSize = 2131362515;

        public static final int stampColorFragment = 2131362536;

        public static final int stampLayout = 2131362537;

        public static final int stampPreviewFragment = 2131362538;

        public static final int stampRoot = 2131362539;

        public static final int stampRotateLayout = 2131362540;

        public static final int stampSettingsFragment = 2131362541;

        public static final int stampSettingsTitle = 2131362542;

        public static final int stampUIConfigFragment = 2131362543;

        public static final int star1 = 2131362545;

        public static final int star2 = 2131362546;

        public static final int star3 = 2131362547;

        public static final int star4 = 2131362548;

        public static final int star5 = 2131362549;

        public static final int start = 2131362550;

        public static final int switchAttr = 2131362569;

        public static final int switchTitle = 2131362570;

        public static final int textviewRecentTitle = 2131362610;

        public static final int titleAttr = 2131362613;

        public static final int titleItem = 2131362615;

        public static final int titleVersion = 2131362616;

        public static final int toolbar = 2131362619;

        public static final int transitionCamMode = 2131362625;

        public static final int tvTitle = 2131362641;

        public static final int txt1 = 2131362642;

        public static final int txt2 = 2131362643;

        public static final int txt24Hour = 2131362644;

        public static final int txt3 = 2131362645;

        public static final int txt4 = 2131362646;

        public static final int txt5 = 2131362647;

        public static final int txt6 = 2131362648;

        public static final int txt7 = 2131362649;

        public static final int txt8 = 2131362650;

        public static final int txt9 = 2131362651;

        public static final int txtBlueBG = 2131362652;

        public static final int txtBuyNowSub = 2131362653;

        public static final int txtCounter = 2131362654;

        public static final int txtCustomText = 2131362655;

        public static final int txtDay = 2131362656;

        public static final int txtEmptyView = 2131362657;

        public static final int txtExposure = 2131362658;

        public static final int txtFileName = 2131362659;

        public static final int txtFocus = 2131362660;

        public static final int txtFontSize = 2131362661;

        public static final int txtFontStyle = 2131362662;

        public static final int txtForSubTime1 = 2131362663;

        public static final int txtForSubTime2 = 2131362664;

        public static final int txtGrid = 2131362665;

        public static final int txtHMS = 2131362666;

        public static final int txtHome = 2131362667;

        public static final int txtLeft = 2131362668;

        public static final int txtLogoPosition = 2131362669;

        public static final int txtLogoSize = 2131362670;

        public static final int txtMapType = 2131362671;

        public static final int txtMirror = 2131362672;

        public static final int txtMoreApps = 2131362673;

        public static final int txtPhoto = 2131362674;

        public static final int txtPhotoRef = 2131362675;

        public static final int txtPrivacyPolicy = 2131362676;

        public static final int txtPro = 2131362677;

        public static final int txtProNote = 2131362678;

        public static final int txtProPhotoRef = 2131362679;

        public static final int txtProPlot = 2131362680;

        public static final int txtProProject = 2131362681;

        public static final int txtRateApp = 2131362682;

        public static final int txtRecentTitle = 2131362683;

        public static final int txtRight = 2131362684;

        public static final int txtSaveTime1 = 2131362685;

        public static final int txtSaveTime2 = 2131362686;

        public static final int txtShareApp = 2131362687;

        public static final int txtSound = 2131362688;

        public static final int txtStampPosition = 2131362689;

        public static final int txtSubPrice1 = 2131362690;

        public static final int txtSubPrice2 = 2131362691;

        public static final int txtSubPricePerMonth1 = 2131362692;

        public static final int txtSubPricePerMonth2 = 2131362693;

        public static final int txtSubTime1 = 2131362694;

        public static final int txtSubTime2 = 2131362695;

        public static final int txtSubTitle = 2131362696;

        public static final int txtText = 2131362697;

        public static final int txtTime = 2131362698;

        public static final int txtTimer = 2131362699;

        public static final int txtTitle = 2131362700;

        public static final int txtTitleToolbar = 2131362701;

        public static final int txtVersion = 2131362702;

        public static final int txtVideo = 2131362703;

        public static final int txtWatermark = 2131362704;

        public static final int txtWatermarkBottom = 2131362705;

        public static final int txt_code = 2131362706;

        public static final int txt_el_time = 2131362707;

        public static final int txt_header_title = 2131362708;

        public static final int txt_title1 = 2131362709;

        public static final int txt_version = 2131362710;

        public static final int v10 = 2131362719;

        public static final int v12 = 2131362720;

        public static final int v14 = 2131362721;

        public static final int v16 = 2131362722;

        public static final int v18 = 2131362723;

        public static final int v20 = 2131362724;

        public static final int v6 = 2131362725;

        public static final int v8 = 2131362726;

        public static final int vLarge = 2131362727;

        public static final int vMedium = 2131362728;

        public static final int vSmall = 2131362729;

        public static final int valueAttr = 2131362730;

        public static final int webView = 2131362742;

        private id() {
        }
    }

    public static final class font {

        public static final int bariol_bold = 2131296256;

        public static final int bariol_light = 2131296257;

        public static final int bariol_regular = 2131296258;

        private font() {
        }
    }

    private R() {
    }
}

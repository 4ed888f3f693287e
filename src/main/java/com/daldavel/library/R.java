package com.daldavel.library;

public final class R {

	public static final class color {
		public static final int duapps_ad_offer_wall_bg_color = 2131558452;
		public static final int duapps_ad_offer_wall_blue = 2131558453;
		public static final int duapps_ad_offer_wall_header_bg_color = 2131558454;
		public static final int duapps_ad_offer_wall_item_big_img_default_bg = 2131558455;
		public static final int duapps_ad_offer_wall_item_desc_text_color = 2131558456;
		public static final int duapps_ad_offer_wall_item_rect_bg_pressed = 2131558457;
		public static final int duapps_ad_offer_wall_item_title_text_color = 2131558458;
		public static final int duapps_ad_offer_wall_loading_tip_text_color = 2131558459;
		public static final int duapps_ad_offer_wall_white = 2131558460;
	}

	public static final class drawable {
		public static final int dialog_bg = 2130837630;
		public static final int duapps_ad_offer_wall_back_normal = 2130837652;
		public static final int duapps_ad_offer_wall_big_item_fail = 2130837653;
		public static final int duapps_ad_offer_wall_indeterminate_loading = 2130837654;
		public static final int duapps_ad_offer_wall_indeterminate_loading_footer = 2130837655;
		public static final int duapps_ad_offer_wall_item_ad_badge = 2130837656;
		public static final int duapps_ad_offer_wall_item_ad_righ_badge = 2130837657;
		public static final int duapps_ad_offer_wall_item_btn_bg = 2130837658;
		public static final int duapps_ad_offer_wall_item_btn_bg_normal = 2130837659;
		public static final int duapps_ad_offer_wall_item_btn_bg_pressed = 2130837660;
		public static final int duapps_ad_offer_wall_item_rect_bg = 2130837661;
		public static final int duapps_ad_offer_wall_item_rect_bg_normal = 2130837662;
		public static final int duapps_ad_offer_wall_item_rect_bg_pressed = 2130837663;
		public static final int duapps_ad_offer_wall_loading_retry = 2130837664;
		public static final int duppas_ad_offer_wall_item_default_icon = 2130837665;
		public static final int ralrotro_bottom = 2130837801;
		public static final int ralrotro_horizontal = 2130837802;
		public static final int skipbtn_bg = 2130837843;
	}

	public static final class id {
		public static final int GGText = 2131624363;
		public static final int appicon = 2131624361;
		public static final int bottom_layout = 2131624360;
		public static final int duapps_ad_offer_wall_header_back_iv = 2131624077;
		public static final int duapps_ad_offer_wall_header_container = 2131624076;
		public static final int duapps_ad_offer_wall_header_title_tv = 2131624078;
		public static final int duapps_ad_offer_wall_item_action_tv = 2131624075;
		public static final int duapps_ad_offer_wall_item_badge_iv = 2131624071;
		public static final int duapps_ad_offer_wall_item_below_title_tv = 2131624073;
		public static final int duapps_ad_offer_wall_item_big_img_iv = 2131624070;
		public static final int duapps_ad_offer_wall_item_desc_tv = 2131624074;
		public static final int duapps_ad_offer_wall_item_fb_adchoices_view = 2131624072;
		public static final int duapps_ad_offer_wall_item_icon_iv = 2131624068;
		public static final int duapps_ad_offer_wall_item_title_tv = 2131624069;
		public static final int duapps_ad_offer_wall_loading = 2131624080;
		public static final int duapps_ad_offer_wall_loading_iv = 2131624081;
		public static final int duapps_ad_offer_wall_loading_tip_tv = 2131624082;
		public static final int duapps_ad_offer_wall_lv = 2131624079;
		public static final int duapps_ad_offer_wall_more_footer_pb = 2131624083;
		public static final int duapps_ad_offer_wall_more_footer_tip = 2131624084;
		public static final int ggimage = 2131624358;
		public static final int idoimg = 2131624359;
		public static final int itemlayout = 2131624356;
		public static final int l1 = 2131624031;
		public static final int mysplayout = 2131624357;
		public static final int noBtn = 2131624032;
		public static final int skipText = 2131624364;
		public static final int t1 = 2131624362;
		public static final int yesBtn = 2131624033;
	}

	public static final class dimen {
		public static final int duapps_ad_offer_wall_ad_badge_margin = 2131361898;
		public static final int duapps_ad_offer_wall_big_item_action_height = 2131361899;
		public static final int duapps_ad_offer_wall_big_item_action_width = 2131361900;
		public static final int duapps_ad_offer_wall_big_item_desc_container_margin_top = 2131361901;
		public static final int duapps_ad_offer_wall_big_item_desc_margin_top = 2131361902;
		public static final int duapps_ad_offer_wall_big_item_height = 2131361903;
		public static final int duapps_ad_offer_wall_big_item_img_container_margin_top = 2131361904;
		public static final int duapps_ad_offer_wall_big_item_img_height = 2131361905;
		public static final int duapps_ad_offer_wall_big_item_padding_bottom = 2131361906;
		public static final int duapps_ad_offer_wall_big_item_padding_left = 2131361907;
		public static final int duapps_ad_offer_wall_big_item_padding_right = 2131361908;
		public static final int duapps_ad_offer_wall_big_item_padding_top = 2131361909;
		public static final int duapps_ad_offer_wall_big_item_title_margin_left = 2131361910;
		public static final int duapps_ad_offer_wall_big_item_title_text_size = 2131361911;
		public static final int duapps_ad_offer_wall_header_arrow_margin_left = 2131361912;
		public static final int duapps_ad_offer_wall_header_arrow_margin_right = 2131361913;
		public static final int duapps_ad_offer_wall_header_height = 2131361914;
		public static final int duapps_ad_offer_wall_header_title_text_size = 2131361915;
		public static final int duapps_ad_offer_wall_item_action_margin_left = 2131361916;
		public static final int duapps_ad_offer_wall_item_action_margin_right = 2131361917;
		public static final int duapps_ad_offer_wall_item_des_line_spacing_extra = 2131361918;
		public static final int duapps_ad_offer_wall_item_desc_margin_top = 2131361919;
		public static final int duapps_ad_offer_wall_item_desc_text_size = 2131361920;
		public static final int duapps_ad_offer_wall_item_heigh = 2131361921;
		public static final int duapps_ad_offer_wall_item_icon_height = 2131361922;
		public static final int duapps_ad_offer_wall_item_icon_margin_left = 2131361923;
		public static final int duapps_ad_offer_wall_item_icon_width = 2131361924;
		public static final int duapps_ad_offer_wall_item_rect_radius = 2131361925;
		public static final int duapps_ad_offer_wall_item_title_container_margin_left = 2131361926;
		public static final int duapps_ad_offer_wall_item_title_text_size = 2131361927;
		public static final int duapps_ad_offer_wall_list_divider_height = 2131361928;
		public static final int duapps_ad_offer_wall_list_padding = 2131361929;
		public static final int duapps_ad_offer_wall_list_padding_top = 2131361930;
		public static final int duapps_ad_offer_wall_loading_height = 2131361931;
		public static final int duapps_ad_offer_wall_loading_pb_size = 2131361932;
		public static final int duapps_ad_offer_wall_loading_tip_margin_bottom = 2131361933;
		public static final int duapps_ad_offer_wall_loading_tip_margin_top = 2131361934;
		public static final int duapps_ad_offer_wall_loading_tip_text_size = 2131361935;
		public static final int duapps_ad_offer_wall_more_footer_right_margin = 2131361936;
		public static final int duapps_ad_offer_wall_more_footer_text_size = 2131361937;
		public static final int duapps_ad_offer_wall_normal_item_margin_bottom = 2131361938;
		public static final int duapps_ad_offer_wall_normal_item_margin_top = 2131361939;
		public static final int duppas_ad_offer_wall_item_action_size = 2131361940;
	}

	public static final class raw {
		public static final int ido_market = 2131165184;
	}

	public static final class layout {
		public static final int activity_splashdialog = 2130968606;
		public static final int duapps_ad_offer_wall_big_img_item = 2130968617;
		public static final int duapps_ad_offer_wall_item = 2130968618;
		public static final int duapps_ad_offer_wall_layout = 2130968619;
		public static final int duapps_ad_offer_wall_load_more_footer = 2130968620;
		public static final int splash_layout = 2130968665;
	}

	public static final class anim {
		public static final int duapps_ad_offer_wall_indeterminate_rotate = 2131034122;
	}

	public static final class string {
		public static final int app_name = 2131230741;
		public static final int bottomText = 2131230937;
		public static final int createNo = 2131230942;
		public static final int createYes = 2131230943;
		public static final int duapps_ad_offer_wall_footer_end = 2131230757;
		public static final int duapps_ad_offer_wall_footer_loading = 2131230758;
		public static final int duapps_ad_offer_wall_loading = 2131230759;
		public static final int duapps_ad_offer_wall_no_browser_gp = 2131230760;
		public static final int duapps_ad_offer_wall_pull_refresh = 2131230761;
		public static final int duapps_ad_offer_wall_retry = 2131230762;
		public static final int duapps_ad_offer_wall_title = 2131230763;
		public static final int loadimgerror = 2131230989;
		public static final int nonet = 2131230993;
		public static final int responseerror = 2131231000;
		public static final int resulterror = 2131231001;
		public static final int skip = 2131231008;
	}
}

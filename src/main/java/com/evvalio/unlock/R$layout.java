/*
 * Maps each layout resource name to the int id that inflation calls and setContentView take. All
 * 134 ids lie in the range 0x7f030000 to 0x7f030085, and unlike the colors and styles here, they
 * rise by one in exactly the listed name order. The fields are static final, so their values are
 * copied into callers at build time and must stay in step with the packaged layouts.
 */
package com.evvalio.unlock;

public final class R$layout {
    /**
     * aboutactivity is entry 0. Because the ids follow name order, an entry's low 16 bits equal
     * its position: item03, the 105th name, is 0x68, which is 104.
     */
    public static final int aboutactivity=0x7f030000;
    public static final int ads_notification=0x7f030001;
    /**
     * The anyshare_ layouts occupy the contiguous block 0x02 to 0x30, 47 ids in all, from the base
     * title layout through the title bar view.
     */
    public static final int anyshare_activity_base_title=0x7f030002;
    public static final int anyshare_activity_discover=0x7f030003;
    public static final int anyshare_activity_history=0x7f030004;
    public static final int anyshare_activity_main=0x7f030005;
    public static final int anyshare_activity_receive=0x7f030006;
    public static final int anyshare_activity_send=0x7f030007;
    /**
     * The anyshare_content_ entries, 0x08 to 0x21, cover content views for albums, apps, contacts,
     * files, music, photos and videos, each named with a fragment, item or header suffix.
     */
    public static final int anyshare_content_album_operate=0x7f030008;
    public static final int anyshare_content_apps_fragment=0x7f030009;
    public static final int anyshare_content_apps_grid_item=0x7f03000a;
    public static final int anyshare_content_apps_group_header=0x7f03000b;
    public static final int anyshare_content_contact_fragment=0x7f03000c;
    public static final int anyshare_content_contact_list_header=0x7f03000d;
    public static final int anyshare_content_contact_list_info=0x7f03000e;
    public static final int anyshare_content_contact_list_item=0x7f03000f;
    public static final int anyshare_content_file_fragment=0x7f030010;
    public static final int anyshare_content_file_list_item=0x7f030011;
    public static final int anyshare_content_file_menu_list_item=0x7f030012;
    public static final int anyshare_content_music_album_header=0x7f030013;
    public static final int anyshare_content_music_album_item=0x7f030014;
    public static final int anyshare_content_music_artist_header=0x7f030015;
    public static final int anyshare_content_music_artist_item=0x7f030016;
    public static final int anyshare_content_music_fragment=0x7f030017;
    public static final int anyshare_content_music_list_item=0x7f030018;
    public static final int anyshare_content_pagers=0x7f030019;
    public static final int anyshare_content_photo_album_header=0x7f03001a;
    public static final int anyshare_content_photo_fragment=0x7f03001b;
    public static final int anyshare_content_photo_grid_item=0x7f03001c;
    public static final int anyshare_content_pick_activity=0x7f03001d;
    public static final int anyshare_content_titlebar=0x7f03001e;
    public static final int anyshare_content_titlebar_item=0x7f03001f;
    public static final int anyshare_content_video_fragment=0x7f030020;
    public static final int anyshare_content_video_list_item=0x7f030021;
    public static final int anyshare_dialog_account_initial=0x7f030022;
    public static final int anyshare_dialog_confirm=0x7f030023;
    public static final int anyshare_fragment_browser=0x7f030024;
    public static final int anyshare_fragment_discover=0x7f030025;
    public static final int anyshare_fragment_express_entry=0x7f030026;
    public static final int anyshare_fragment_history=0x7f030027;
    public static final int anyshare_gift_box_closed=0x7f030028;
    public static final int anyshare_gift_box_item=0x7f030029;
    public static final int anyshare_gift_box_opened=0x7f03002a;
    public static final int anyshare_history_item=0x7f03002b;
    public static final int anyshare_history_item_common=0x7f03002c;
    public static final int anyshare_progress_bar=0x7f03002d;
    public static final int anyshare_progress_list=0x7f03002e;
    public static final int anyshare_progress_listitem=0x7f03002f;
    public static final int anyshare_view_title_bar=0x7f030030;
    public static final int bc_notification=0x7f030031;
    /**
     * customprogressdialog (0x32), progressbardialog (0x75) and funnav_progress_dialog_layout
     * (0x5f) are three separate progress layouts with unrelated ids.
     */
    public static final int customprogressdialog=0x7f030032;
    public static final int diydesignview=0x7f030033;
    public static final int diyedittextdialog=0x7f030034;
    public static final int diyitem=0x7f030035;
    public static final int diyshare=0x7f030036;
    public static final int diyshowdialog=0x7f030037;
    /**
     * download_notification (0x38), funnav_down_notification (0x4a) and
     * statusbar_download_progress (0x85) are distinct ids, each naming its own layout.
     */
    public static final int download_notification=0x7f030038;
    public static final int drop_down_item=0x7f030039;
    /**
     * fir_install_loading and its numbered variants 0 to 3 are five distinct layouts, 0x3a to
     * 0x3e; the unnumbered one is not an alias for variant 0.
     */
    public static final int fir_install_loading=0x7f03003a;
    public static final int fir_install_loading0=0x7f03003b;
    public static final int fir_install_loading1=0x7f03003c;
    public static final int fir_install_loading2=0x7f03003d;
    public static final int fir_install_loading3=0x7f03003e;
    public static final int float_window_small=0x7f03003f;
    /**
     * The funnav_ layouts run from 0x40 to 0x61, 34 ids, starting with funnav_ac_about and ending
     * with funnav_setting_item.
     */
    public static final int funnav_ac_about=0x7f030040;
    public static final int funnav_ac_allapp=0x7f030041;
    public static final int funnav_ac_list_info=0x7f030042;
    public static final int funnav_ac_main=0x7f030043;
    public static final int funnav_ac_search=0x7f030044;
    public static final int funnav_ac_webview=0x7f030045;
    public static final int funnav_apps=0x7f030046;
    public static final int funnav_comp_bottombar=0x7f030047;
    public static final int funnav_comp_menu=0x7f030048;
    public static final int funnav_comp_search=0x7f030049;
    public static final int funnav_down_notification=0x7f03004a;
    public static final int funnav_float_wd=0x7f03004b;
    public static final int funnav_item_xiaowen_grid=0x7f03004c;
    public static final int funnav_layout_account_group=0x7f03004d;
    public static final int funnav_layout_app_item=0x7f03004e;
    public static final int funnav_layout_bookmark=0x7f03004f;
    public static final int funnav_layout_dailog_2_bt=0x7f030050;
    public static final int funnav_layout_girditem_xiaoyu=0x7f030051;
    public static final int funnav_layout_girditem_xiaozhu=0x7f030052;
    public static final int funnav_layout_grid_info=0x7f030053;
    public static final int funnav_layout_grid_item=0x7f030054;
    public static final int funnav_layout_grid_item2=0x7f030055;
    public static final int funnav_layout_grid_item3=0x7f030056;
    public static final int funnav_layout_image=0x7f030057;
    public static final int funnav_layout_list_bookmark_item=0x7f030058;
    public static final int funnav_layout_list_info_item=0x7f030059;
    public static final int funnav_layout_null=0x7f03005a;
    public static final int funnav_layout_search_ht=0x7f03005b;
    public static final int funnav_layout_xiaowen=0x7f03005c;
    public static final int funnav_layout_xiaoyu=0x7f03005d;
    public static final int funnav_layout_xiaozhu=0x7f03005e;
    public static final int funnav_progress_dialog_layout=0x7f03005f;
    public static final int funnav_setting=0x7f030060;
    public static final int funnav_setting_item=0x7f030061;
    public static final int gallery_item=0x7f030062;
    public static final int helpactivity=0x7f030063;
    public static final int homelocked=0x7f030064;
    public static final int homeshowdialog=0x7f030065;
    /**
     * item01 to item05 are consecutive, 0x66 to 0x6a, so itemN equals item01 plus N minus 1 for N
     * from 1 to 5; this class has no item00 or item06 id.
     */
    public static final int item01=0x7f030066;
    public static final int item02=0x7f030067;
    public static final int item03=0x7f030068;
    public static final int item04=0x7f030069;
    public static final int item05=0x7f03006a;
    public static final int list_item_top=0x7f03006b;
    public static final int list_time_item=0x7f03006c;
    public static final int listview=0x7f03006d;
    public static final int loadingview=0x7f03006e;
    /**
     * lock_password at 0x6f and lock_password_onunlock at 0x70 are two separate layouts, so
     * swapping them inflates the other screen's view tree.
     */
    public static final int lock_password=0x7f03006f;
    public static final int lock_password_onunlock=0x7f030070;
    public static final int locknewversiondialog=0x7f030071;
    public static final int mainview=0x7f030072;
    /**
     * my_toast at 0x73 is a layout id, distinct from the toast_config raw resource in R$raw, which
     * is 0x7f05001d.
     */
    public static final int my_toast=0x7f030073;
    public static final int opinionfeedback=0x7f030074;
    public static final int progressbardialog=0x7f030075;
    /**
     * setshareactivity through settingtimedialog run from 0x76 to 0x7c, with
     * setting_preference_category at 0x7a inside that block.
     */
    public static final int setshareactivity=0x7f030076;
    public static final int setting_item=0x7f030077;
    public static final int setting_main=0x7f030078;
    public static final int setting_onekey=0x7f030079;
    public static final int setting_preference_category=0x7f03007a;
    public static final int setting_theme=0x7f03007b;
    public static final int settingtimedialog=0x7f03007c;
    public static final int showdialog=0x7f03007d;
    /**
     * The speed_ layouts form the block 0x7e to 0x84, seven ids, from the dialog buttons through
     * the title.
     */
    public static final int speed_dialog_btns=0x7f03007e;
    public static final int speed_dialog_factory=0x7f03007f;
    public static final int speed_list_checkbox_item_other=0x7f030080;
    public static final int speed_list_checkbox_item_title=0x7f030081;
    public static final int speed_rf_perf_white_list=0x7f030082;
    public static final int speed_shortcut_clear=0x7f030083;
    public static final int speed_title=0x7f030084;
    /**
     * statusbar_download_progress is the last and highest id, 0x85, which puts the count of
     * layouts at 0x85 plus 1, or 134.
     */
    public static final int statusbar_download_progress=0x7f030085;
}

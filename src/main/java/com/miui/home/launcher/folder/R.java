package com.miui.home.launcher.folder;

public final class R {
    public static final class anim {
        public static final int miui_home_dialog_anim_slide_in_bottom = 2130772037;

    }

    public static final class color {
        public static final int alpha60white = 2131099725;
        public static final int alpha90white = 2131099733;
        public static final int folder_2x2_background_anim_color_dark = 2131099874;
        public static final int folder_2x2_background_anim_color_light = 2131099875;
        public static final int folder_2x2_background_normal_color_dark = 2131099876;
        public static final int folder_2x2_background_normal_color_light = 2131099877;
        public static final int folder_2x2_background_stroke_color_dark = 2131099878;
        public static final int folder_2x2_background_stroke_color_light = 2131099879;
        public static final int folder_picker_color_dark = 2131099887;
        public static final int folder_picker_color_light = 2131099888;
        public static final int folder_picker_visual_check_textview_checked_text_color = 2131099889;
        public static final int folder_picker_visual_check_textview_unchecked_text_color = 2131099890;
        public static final int material_dynamic_primary20 = 2131100309;
        public static final int material_dynamic_primary30 = 2131100310;
    }

    public static final class dimen {
        public static final int fold_folder_picker_larges_screen_width = 2131165611;
        public static final int folder_picker_folder_bg_width = 2131165660;
        public static final int folder_picker_margin_left = 2131165663;
        public static final int folder_picker_select_wallpaper_bg_padding_start = 2131165669;
    }

    public static final class drawable {
        public static final int fold_device_folder_picker_radius_bg_dark = 2131231285;
        public static final int fold_device_folder_picker_radius_bg_light = 2131231286;
        public static final int folder_icon_cover = 2131231291;
        public static final int folder_picker_radius_bg_dark = 2131231292;
        public static final int folder_picker_radius_bg_light = 2131231293;
        public static final int folder_picker_visualcheckbox_bg_shape_select = 2131231295;
        public static final int ic_big_folder_2x2_9_select_border_bg = 2131231371;
        public static final int ic_big_folder_2x2_9_select_border_bg_dark = 2131231372;
        public static final int ic_big_folder_select_border_bg = 2131231373;
        public static final int ic_big_folder_select_border_bg_dark = 2131231374;
        public static final int ic_default_folder_select_border_bg = 2131231386;
        public static final int ic_default_folder_select_border_bg_dark = 2131231387;
        public static final int ic_folder_picker_drag_line_dark = 2131231401;
        public static final int ic_folder_picker_drag_line_light = 2131231402;
        public static final int ic_folder_picker_wallpaper_dark = 2131231404;
        public static final int ic_folder_picker_wallpaper_light = 2131231405;
        public static final int icon_folder1x1 = 2131231447;
        public static final int icon_folder1x1_dark = 2131231448;
    }

    public static final class layout {
        public static final int folder_icon_1x1 = 2131558520;
        public static final int folder_icon_1x1_dock = 2131558521;
        public static final int folder_icon_1x2_3 = 2131562495;
        public static final int folder_icon_2x1_3 = 2131562494;
        public static final int folder_icon_2x2_4 = 2131558523;
        public static final int folder_icon_2x2_9 = 2131558524;
        public static final int folder_sheet = 2131558525;
    }

    public static class string {
        public static final int announce_for_drop_folder_icon = 2131820656;
        public static final int unnamed_folder_name = 2131821834;
    }
}

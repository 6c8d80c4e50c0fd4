package com.xiaomi.mirror.opensdk;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int immersion_popup_menu_item = 0x7f0d0095;
        private layout() {
        }
    }

    public static final class drawable {
        public static final int immersion_window_bg = 0x7f0802ec;
        public static final int list_item_bg_light = 0x7f0802f8;
        public static final int list_item_bg_normal = 0x7f0802f9;
        public static final int list_item_bg_pressed = 0x7f0802fa;
        private drawable() {
        }
    }

    public static final class color {
        public static final int dropdown_popup_backgroud_color = 0x7f0600ca;
        public static final int list_item_bg_color = 0x7f06012f;
        public static final int list_item_bg_color_pressed = 0x7f060130;
        public static final int list_item_text_color = 0x7f060131;
        public static final int thumbnail_border_color = 0x7f0605d2;
        public static final int thumbnail_count_color = 0x7f0605d3;
        private color() {
        }
    }

    public static final class style {
        public static final int MiuiDragShadowStyle = 0x7f12016b;
        private style() {
        }
    }
}

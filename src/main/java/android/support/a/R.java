package android.support.a;

public final class R
{

    public R()
    {
    }

    public static final class id
    {

        public static final int action_container = 0x7f07000e;
        public static final int action_divider = 0x7f070010;
        public static final int action_image = 0x7f070011;
        public static final int action_text = 0x7f070017;
        public static final int actions = 0x7f070018;
        public static final int async = 0x7f070020;
        public static final int blocking = 0x7f070024;
        public static final int chronometer = 0x7f07002f;
        public static final int forever = 0x7f070049;
        public static final int icon = 0x7f070052;
        public static final int icon_group = 0x7f070053;
        public static final int info = 0x7f070058;
        public static final int italic = 0x7f07005a;
        public static final int line1 = 0x7f07005d;
        public static final int line3 = 0x7f07005e;
        public static final int normal = 0x7f07006a;
        public static final int notification_background = 0x7f07006b;
        public static final int notification_main_column = 0x7f07006c;
        public static final int notification_main_column_container = 0x7f07006d;
        public static final int right_icon = 0x7f07007b;
        public static final int right_side = 0x7f07007c;
        public static final int tag_transition_group = 0x7f0700a2;
        public static final int text = 0x7f0700a3;
        public static final int text2 = 0x7f0700a4;
        public static final int time = 0x7f0700a7;
        public static final int title = 0x7f0700a8;

        public id()
        {
        }
    }

    public static final class styleable
    {

        public static final int FontFamily[];
        public static final int FontFamilyFont[];
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        static 
        {
            FontFamily = (new int[] {
                0x7f020082, 0x7f020083, 0x7f020084, 0x7f020085, 0x7f020086, 0x7f020087
            });
            FontFamilyFont = (new int[] {
                0x1010532, 0x1010533, 0x101053f, 0x7f020080, 0x7f020088, 0x7f020089
            });
        }

        public styleable()
        {
        }
    }

}

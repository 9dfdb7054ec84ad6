/*
 * Maps each raw resource name to its int id, the value a raw-resource open call takes to read the
 * file as an unparsed stream.
 */
package com.evvalio.unlock;

public final class R$raw {
    /**
     * battery_0 through battery_5 are consecutive, 0x7f050000 to 0x7f050005, so battery_n equals
     * battery_0 plus n for n from 0 to 5; battery_bg and battery_o follow at 6 and 7.
     */
    public static final int battery_0=0x7f050000;
    public static final int battery_1=0x7f050001;
    public static final int battery_2=0x7f050002;
    public static final int battery_3=0x7f050003;
    public static final int battery_4=0x7f050004;
    public static final int battery_5=0x7f050005;
    public static final int battery_bg=0x7f050006;
    public static final int battery_o=0x7f050007;
    public static final int defaultpre=0x7f050008;
    public static final int delete=0x7f050009;
    public static final int diybtnback=0x7f05000a;
    /**
     * The diy buttons mostly come in pairs, a plain id and a _down id one higher, such as
     * diycarmer 0x0b and diycarmer_down 0x0c; diybtnback has no _down partner.
     */
    public static final int diycarmer=0x7f05000b;
    public static final int diycarmer_down=0x7f05000c;
    public static final int diyfoulder=0x7f05000d;
    public static final int diyfoulder_down=0x7f05000e;
    public static final int diygettext=0x7f05000f;
    public static final int diygettext_down=0x7f050010;
    public static final int diysave=0x7f050011;
    public static final int diysave_down=0x7f050012;
    public static final int downloading_bg=0x7f050013;
    public static final int downloading_error_bg=0x7f050014;
    public static final int exit=0x7f050015;
    public static final int icon_client=0x7f050016;
    public static final int icon_default=0x7f050017;
    public static final int icon_notice=0x7f050018;
    public static final int photofinish=0x7f050019;
    public static final int photofinish_down=0x7f05001a;
    public static final int set=0x7f05001b;
    public static final int status_download_img=0x7f05001c;
    public static final int toast_config=0x7f05001d;
}

package com.evvalio.unlock.obj;

/**
 * banner的一项
 */
public class Tbars {

    private String pic;
    private String name;
    private String type;
    private String href;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getHref() {
        return href;
    }
}

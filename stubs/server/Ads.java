/*
 * Stand-in server part (see Server): the app's own ads. The online config (red_ad_new,
 * tp_owner_splash; see stubs/server/data/ads/online_config.json) names these addresses: the
 * red-packet dialog's picture (RedAdDialog), the pictures of the own splash ads (TP_ownerUtil)
 * and the pages they open, served from stubs/server/data/ads. The on/off switches of the ad views
 * (ConnectNetShowAdview) are served by Store.
 */
package server;

import java.io.File;
import java.io.IOException;

final class Ads {
    static final String[] ADS = {"ads.example"};

    private final Server server;

    Ads(Server server) {
        this.server = server;
    }

    void register() {
        // RedAdDialog (dialogUrl), TP_ownerUtil (icon), the web pages they open (url).
        server.route(ADS, "/ads/([\\w-]+)\\.(png|html)", this::file);
    }

    private Server.Reply file(Server.Request r) throws IOException {
        String kind = r.match.group(2);
        return Server.Reply.file(new File(server.data, "ads/" + r.match.group(1) + "." + kind),
                "png".equals(kind) ? "image/png" : "text/html; charset=UTF-8");
    }
}

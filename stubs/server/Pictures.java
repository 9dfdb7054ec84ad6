/*
 * Stand-in server part (see Server): pictures the app's config and data name on hosts that have no
 * other picture route. The share entry of the online config (share_pupil in
 * src/main/assets/umeng_online_config.json) names its share picture and icon on the share host
 * (TpShareScheduling.saveShareImg), served from stubs/server/data/share; the video topics' header
 * pictures (VideoSpecialListActivity: the topic's icon under /ums3-client2/files/ of the content
 * host) and the other file names that host's replies give, served from stubs/server/data/files.
 */
package server;

import java.io.File;

final class Pictures {
    static final String[] SHARE = {"www.share-site.example"};
    static final String[] CONTENT = {"www.content-host.example"};

    private final Server server;

    Pictures(Server server) {
        this.server = server;
    }

    void register() {
        server.route(SHARE, "/ums3-share/([\\w.-]+\\.png)",
                r -> Server.Reply.file(new File(server.data, "share/" + r.match.group(1)), "image/png"));
        server.route(CONTENT, "/ums3-client2/files/([\\w.-]+\\.png)",
                r -> Server.Reply.file(new File(server.data, "files/" + r.match.group(1)), "image/png"));
    }
}

/*
 * Stand-in server part (see Server): the IP look-up on the lock server that IpLocationUtils asks
 * when there is no Gaode location (LocationUtils: /iplookup/sina first, then /iplookup/taobao). The
 * caller's address is looked up in the ranges of stubs/server/data/iplookup/ranges.tsv; both sources
 * answer the fields LocationUtils reads ({"ip", "country", "province", "city"}); an address in no
 * range gets 404, so the app goes on to its next source.
 */
package server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class IpLookup {
    static final String[] LOOKUP = {"www.lockhub.example"};

    private final Server server;

    IpLookup(Server server) {
        this.server = server;
    }

    void register() {
        server.route(LOOKUP, "/iplookup/(sina|taobao)", this::lookup);
    }

    private Server.Reply lookup(Server.Request r) throws IOException {
        long address = value(r.remote);
        for (Map<String, String> row : server.table("iplookup/ranges.tsv")) {
            if (address >= value(row.get("from")) && address <= value(row.get("to"))) {
                Map<String, Object> place = new LinkedHashMap<>();
                place.put("ip", r.remote);
                place.put("country", row.get("country"));
                place.put("province", row.get("province"));
                place.put("city", row.get("city"));
                return Server.Reply.json(Server.json(place));
            }
        }
        return Server.Reply.notFound();
    }

    /** A dotted IPv4 address as a number; anything else gives -1, which no range holds. */
    private static long value(String address) {
        String[] parts = address.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }
}

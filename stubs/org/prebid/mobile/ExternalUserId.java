// Stand-in for the Prebid Mobile SDK (not served by Maven Central): only the members the ad SDK calls.
package org.prebid.mobile;

import java.util.List;
import java.util.Map;

/**
 * The auction request AdUnit builds in these stubs carries none of these ids, unlike the Prebid
 * SDK, which sends them to the server.
 */
public class ExternalUserId {
    private final String source;
    private final List<UniqueId> uniqueIds;
    private Map<String, Object> ext;

    public ExternalUserId(String source, List<UniqueId> uniqueIds) {
        this.source = source;
        this.uniqueIds = uniqueIds;
    }

    public String getSource() { return source; }

    public List<UniqueId> getUniqueIds() { return uniqueIds; }

    public Map<String, Object> getExt() { return ext; }

    public void setExt(Map<String, Object> ext) { this.ext = ext; }

    public static class UniqueId {
        private final String id;
        private final Integer atype;
        private Map<String, Object> ext;

        public UniqueId(String id, Integer atype) {
            this.id = id;
            this.atype = atype;
        }

        public String getId() { return id; }

        public Integer getAtype() { return atype; }

        public Map<String, Object> getExt() { return ext; }

        public void setExt(Map<String, Object> ext) { this.ext = ext; }
    }
}

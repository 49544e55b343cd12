// Stand-in for media3's RTSP message headers (DispatchTask kind 0): the header map that the headers
// builder (PluginHandler kind 4) filled.
package app.dispatch2;

import app.collect.ImmutableSeq;
import app.messaging2.PluginHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageHeaders {
    public static class Values {
        private final Map<String, List<String>> map;

        Values(Map<String, List<String>> map) {
            this.map = map;
        }

        public List<String> valuesFor(String name) {
            List<String> values = map.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        public ImmutableSeq<String> keys() {
            return new ImmutableSeq<>(new ArrayList<>(map.keySet()));
        }
    }

    public final Values namesAndValues;

    @SuppressWarnings("unchecked")
    public MessageHeaders(PluginHandler builder) {
        namesAndValues = new Values((Map<String, List<String>>) (Map<?, ?>) ((androidx.fragment.app.u3050_2) builder.getTarget()).㓔);
    }

    public String value(String name) {
        List<String> values = namesAndValues.valuesFor(name);
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    public Values asMultiMap() {
        return namesAndValues;
    }

    /**
     * The name comes back unchanged, so lookups are case-sensitive; media3 maps a known header,
     * matched ignoring case, to its standard spelling, such as cseq to CSeq.
     */
    public static String canonicalName(String name) {
        return name;
    }
}

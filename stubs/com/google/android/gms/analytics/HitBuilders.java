// Stand-in for Google Analytics v4's HitBuilders: build the parameter maps a Tracker sends.
// The keys are the Measurement Protocol parameter names ("&t" hit type, "&ec" category, ...).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {

        private final Map<String, String> params = new HashMap<String, String>();

        @SuppressWarnings("unchecked")
        public final T set(String name, String value) {
            if (value != null) {
                params.put(name, value);
            } else {
                params.remove(name);
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {

        public ExceptionBuilder() {
            set("&t", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set("&exd", description);
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return set("&exf", fatal ? "1" : "0");
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {

        public TimingBuilder() {
            set("&t", "timing");
        }

        public TimingBuilder setCategory(String category) {
            return set("&utc", category);
        }

        public TimingBuilder setValue(long value) {
            return set("&utt", Long.toString(value));
        }

        public TimingBuilder setVariable(String variable) {
            return set("&utv", variable);
        }

        public TimingBuilder setLabel(String label) {
            return set("&utl", label);
        }
    }
}

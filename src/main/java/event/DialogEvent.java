package event;

/**
 * Posted on the bus by ConfirmDialogFragment when its dialog closes, keyed by the fragment's tag.
 * Button 1 is positive and 2 is negative; a dismissal posts button 2 with cancelled set.
 */
public class DialogEvent {

    private final String tag;
    private final int button;
    private final boolean cancelled;

    private DialogEvent(String tag, int button, boolean cancelled) {
        this.tag = tag;
        this.button = button;
        this.cancelled = cancelled;
    }

    public String getTag() {
        return tag;
    }

    public boolean isPositive() {
        return button == 1 && !cancelled;
    }

    public static class Builder {

        private final String tag;
        private int button;
        private boolean cancelled;

        public Builder(String tag) {
            this.tag = tag;
        }

        public Builder setButton(int button) {
            this.button = button;
            return this;
        }

        public Builder setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
            return this;
        }

        public DialogEvent build() {
            return new DialogEvent(tag, button, cancelled);
        }
    }
}

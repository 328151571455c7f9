/*
 * Stand-in for itexttool.dreamworld.com.bubble_edit_text.TagsEditText of a tag-input library that
 * is not served. A small EditText of tags, usable in XML layouts (it takes no attributes of its
 * own). Its text is the tags, each followed by ", " (for example "English, Hindi, "). Tags come
 * from:
 * - setText: every piece of the text (split at commas and line breaks, and also at spaces while
 *   spaces in tags are not enabled) is added after the tags already there, so setText("English")
 *   on an empty field gives [English] and a following setText("Hindi") gives [English, Hindi];
 * - setTags: the given tags replace all tags.
 * Whenever the tags change, onTagsChanged gets all tags, at once (not posted). A tap on a tag
 * removes it, and onTagsRemove gets the remaining tags. Typed text is not read: the app hides the
 * keyboard of these fields and adds tags only through the two calls above, so onEditingFinished is
 * never called.
 */
package itexttool.dreamworld.com.bubble_edit_text;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagsEditText extends AppCompatEditText {

    public interface TagsEditListener {

        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();

        void onTagsRemove(Collection<String> tags);
    }

    private static final String TAG_END = ", ";

    private List<String> tags = new ArrayList<>();
    private TagsEditListener listener;
    private boolean tagsWithSpacesEnabled;
    // True while the saved text is put back, which holds the tags as they were.
    private boolean restoring;

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    public void setTagsWithSpacesEnabled(boolean tagsWithSpacesEnabled) {
        this.tagsWithSpacesEnabled = tagsWithSpacesEnabled;
    }

    /**
     * Replaces all tags with the given ones (blank ones are left out).
     */
    public void setTags(String[] newTags) {
        List<String> replaced = new ArrayList<>();
        for (String tag : newTags) {
            addPiece(replaced, tag);
        }
        tags = replaced;
        show();
        listener.onTagsChanged(tags);
    }

    /**
     * Adds every piece of the text as a tag after the tags already there. While the saved text is
     * restored, the text is taken as it is instead.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor sets the first text before this class's fields exist.
        if (tags == null || restoring) {
            super.setText(text, type);
            return;
        }
        List<String> added = new ArrayList<>();
        for (String piece : text.toString().split(tagsWithSpacesEnabled ? "[,\\n]" : "[,\\s]", -1)) {
            addPiece(added, piece);
        }
        tags.addAll(added);
        show();
        if (!added.isEmpty()) {
            listener.onTagsChanged(tags);
        }
    }

    /**
     * A tap (the finger lifted) on a tag's text, its ", " included, removes that tag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            int end = 0;
            for (int i = 0; i < tags.size(); i++) {
                end += tags.get(i).length() + TAG_END.length();
                if (offset < end) {
                    tags.remove(i);
                    show();
                    listener.onTagsRemove(tags);
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        restoring = true;
        super.onRestoreInstanceState(state);
        restoring = false;
    }

    private void addPiece(List<String> list, String piece) {
        String tag = piece.trim();
        if (!tag.isEmpty()) {
            list.add(tag);
        }
    }

    /**
     * Writes the tags as the text.
     */
    private void show() {
        StringBuilder text = new StringBuilder();
        for (String tag : tags) {
            text.append(tag).append(TAG_END);
        }
        super.setText(text, BufferType.EDITABLE);
    }
}

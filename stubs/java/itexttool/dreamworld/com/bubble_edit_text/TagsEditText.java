/*
 * Stand-in for itexttool.dreamworld.com.bubble_edit_text.TagsEditText of a tag-input library that
 * is not served. A small EditText of tags, usable in XML layouts (it takes no attributes of its
 * own). Its text is the tags, each followed by ", " (for example "English, Hindi, "), then any
 * text still being typed. Tags come from:
 * - setText: every piece of the text (split at commas and line breaks, and also at spaces while
 *   spaces in tags are not enabled) is added after the tags already there, so setText("English")
 *   on an empty field gives [English] and a following setText("Hindi") gives [English, Hindi];
 * - setTags: the given tags replace all tags;
 * - typing: text ended by a comma or line break (or a space while spaces are not enabled) becomes
 *   a tag, and the IME action (for example Done) makes the rest a tag and ends editing; deleting
 *   into a tag removes it (what is left of it becomes typed text again).
 * Whenever the tags change, onTagsChanged gets all tags, at once (not posted); when a tag was
 * removed, onTagsRemove also gets the tags that remain. onEditingFinished follows the IME action.
 */
package itexttool.dreamworld.com.bubble_edit_text;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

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
    // True while this class writes its own text, so the watcher and setText leave it alone.
    private boolean writing;
    // True while the saved text is put back, which holds the tags as they were.
    private boolean restoring;

    public TagsEditText(Context context) {
        super(context);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!writing) {
                    readTypedText();
                }
            }
        });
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
        show("");
        tagsChanged(false);
    }

    /**
     * Adds every piece of the text as a tag after the tags already there; text being typed is
     * dropped. While the saved text is restored, the text is taken as it is instead.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor sets the first text before this class's fields exist.
        if (tags == null || writing || restoring) {
            super.setText(text, type);
            return;
        }
        List<String> added = new ArrayList<>();
        if (text != null) {
            for (String piece : text.toString().split(separators(), -1)) {
                addPiece(added, piece);
            }
        }
        tags.addAll(added);
        show("");
        if (!added.isEmpty()) {
            tagsChanged(false);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        restoring = true;
        try {
            super.onRestoreInstanceState(state);
        } finally {
            restoring = false;
        }
    }

    /**
     * The IME action makes the text being typed a tag and ends editing.
     */
    @Override
    public void onEditorAction(int actionCode) {
        String[] pieces = getText().toString().split(separators(), -1);
        List<String> added = new ArrayList<>();
        addPiece(added, pieces[pieces.length - 1]);
        if (!added.isEmpty()) {
            tags.addAll(added);
            show("");
            tagsChanged(false);
        }
        if (listener != null) {
            listener.onEditingFinished();
        }
        super.onEditorAction(actionCode);
    }

    /**
     * Reads the tags back from the text after the user changed it: every piece ended by a
     * separator is a tag, the last piece is text still being typed.
     */
    private void readTypedText() {
        String[] pieces = getText().toString().split(separators(), -1);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < pieces.length - 1; i++) {
            addPiece(found, pieces[i]);
        }
        String typed = pieces[pieces.length - 1].trim();
        if (found.equals(tags)) {
            return;
        }
        boolean removed = !found.containsAll(tags);
        tags = found;
        show(typed);
        tagsChanged(removed);
    }

    private void addPiece(List<String> list, String piece) {
        String tag = piece.trim();
        if (!tag.isEmpty()) {
            list.add(tag);
        }
    }

    private String separators() {
        return tagsWithSpacesEnabled ? "[,\\n]" : "[,\\s]";
    }

    /**
     * Writes the tags and then the typed text, with the cursor at the end.
     */
    private void show(String typed) {
        StringBuilder text = new StringBuilder();
        for (String tag : tags) {
            text.append(tag).append(TAG_END);
        }
        text.append(typed);
        if (!text.toString().equals(getText().toString())) {
            writing = true;
            try {
                super.setText(text, BufferType.EDITABLE);
            } finally {
                writing = false;
            }
        }
        setSelection(getText().length());
    }

    private void tagsChanged(boolean removed) {
        if (listener == null) {
            return;
        }
        List<String> all = new ArrayList<>(tags);
        listener.onTagsChanged(all);
        if (removed) {
            listener.onTagsRemove(all);
        }
    }
}

package com.mi.globallauncher.view;

import android.view.View;

/**
 * In edit mode, clicking a checked tag deletes it, and clicking an unchecked tag moves the single
 * check to it. Clicking the input tag only clears any check.
 */
class InternalTagClickListener implements View.OnClickListener {
    final ReversibleTagGroup group;

    InternalTagClickListener() {
        group = ReversibleTagGroup.this;
    }

    @Override
    public void onClick(View v) {
        TagView tagView = (TagView) v;
        if(ReversibleTagGroup.isEditable(group)) {
            if(tagView.mState == TagView.STATE_INPUT) {
                TagView checkedTag = group.getCheckedTag();
                if(checkedTag != null) {
                    checkedTag.setChecked(false);
                }
            }else {
                if(tagView.isChecked) {
                    group.deleteTag(tagView);
                }else {
                    TagView checkedTag = group.getCheckedTag();
                    if(checkedTag != null) {
                        checkedTag.setChecked(false);
                    }

                    tagView.setChecked(true);
                }
            }
        }else {
            // Outside edit mode a click only reports the tag text, and only if a listener is set.
            if(ReversibleTagGroup.getTagClickListener(group) != null) {
                ReversibleTagGroup.getTagClickListener(group).onTagClick(tagView.getText().toString());
            }
        }
    }
}

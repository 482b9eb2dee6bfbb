/*
 * Click listener that passes each click, with its view, to the fragment's authentificate method.
 */
package unnamed;

import android.view.View;

class AuthClickListener implements View.OnClickListener {
    final AuthDocumentFragment fragment;

    AuthClickListener(final AuthDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.authentificate(view);
    }
}

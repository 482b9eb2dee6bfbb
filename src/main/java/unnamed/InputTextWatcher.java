package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import mc.bluewave.cmap.ui.StyledButton;

/**
 * Watches a prompt's input: its button shows only while the input holds some text.
 */
final class InputTextWatcher implements TextWatcher {

	final PromptDialog prompt;
	final StyledButton button;

	InputTextWatcher(PromptDialog prompt, StyledButton button) {
		this.prompt = prompt;
		this.button = button;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		button.setVisibility(AppUtils.isBlank(s == null ? null : s.toString()) ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

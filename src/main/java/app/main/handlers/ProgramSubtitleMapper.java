/*
 * Builds a BaseCue from a CueProduct, taking the display text from the product's fields and
 * keeping the product as the reference object.
 */
package app.main.handlers;

import android.text.TextUtils;

import app.cue.model.CueProduct;
import app.cue.model.BaseCue;

import h.a.j0.g_2;

public final class ProgramSubtitleMapper implements g_2 {
	public static final ProgramSubtitleMapper instance = new ProgramSubtitleMapper();

	@Override
	public final Object apply(Object o) {
		CueProduct product = (CueProduct) o;
		BaseCue cue = new BaseCue();
		String str = product.getName();
		String price = product.getPrice();
		// Price shows only beside a term: name Gold, price 4.99, term month and note tax give
		// Gold, a newline, then 4.99 / month / tax; with no term the result is Gold / tax.
		if(!TextUtils.isEmpty(product.getTerm())) {
			str = String.format("%1$s\n%2$s / %3$s", str, price, product.getTerm());
		}

		if(!TextUtils.isEmpty(product.getNote())) {
			str = String.format("%1$s / %2$s", str, product.getNote());
		}

		cue.setText(str);
		cue.setReferenceObject(product);
		return cue;
	}
}

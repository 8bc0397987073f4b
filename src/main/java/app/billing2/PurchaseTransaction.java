/*
 * Tracks one purchase attempt: the content item, the product being bought (which ReceiptMapper may
 * replace), and a status LiveData that starts at -1 and that onPurchaseError sets to 0.
 */
package app.billing2;

import app.content.model.ContentItem;
import app.content.model.product.Product;

public class PurchaseTransaction {
	public final ContentItem product;
	public Product purchase;
	public final androidx.lifecycle.MutableLiveData<Integer> result = new androidx.lifecycle.MutableLiveData<>();

	public String message;

	public PurchaseTransaction(Product purchase, ContentItem product) {
		this.purchase = purchase;
		this.product = product;

		setStatus(-1);
	}

	public void setStatus(int result) {
		this.result.postValue(result);
	}
}

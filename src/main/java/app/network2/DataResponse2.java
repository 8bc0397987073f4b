/*
 * DataResponse fixed to a page of Content items. The one-argument constructor builds an error-only
 * response whose data is null.
 */
package app.network2;

import com.prinorix.network.exception.DataRequestException;

import app.content.model.Content;
import app.network.response.PagedResponse;

public class DataResponse2<T extends Content> extends DataResponse<PagedResponse<T>> {

    public DataResponse2(PagedResponse<T> data, DataRequestException error) {
        super(data, error);
    }

    public DataResponse2(DataRequestException error) {
        super(null, error);
    }
}

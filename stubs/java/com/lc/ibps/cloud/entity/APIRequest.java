// Stand-in for the platform framework: the JSON body of a query request.
package com.lc.ibps.cloud.entity;

import java.util.ArrayList;
import java.util.List;

public class APIRequest {
	private List<APIRequestParameter> parameters = new ArrayList<>();
	private APIRequestPage requestPage;
	private List<APIRequestSorts> sorts = new ArrayList<>();

	public List<APIRequestParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<APIRequestParameter> parameters) {
		this.parameters = parameters;
	}

	public APIRequestPage getRequestPage() {
		return requestPage;
	}

	public void setRequestPage(APIRequestPage requestPage) {
		this.requestPage = requestPage;
	}

	public List<APIRequestSorts> getSorts() {
		return sorts;
	}

	public void setSorts(List<APIRequestSorts> sorts) {
		this.sorts = sorts;
	}
}

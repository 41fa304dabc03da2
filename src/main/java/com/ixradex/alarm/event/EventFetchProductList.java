package com.ixradex.alarm.event;

import com.ixradex.alarm.model.ProductInfo;

import java.util.List;

/**
 * 查询产品列表事件
 * 
 * 
 */
public interface EventFetchProductList extends Event{

	/**
	 * 查询产品列表完成;
	 * 
	 * @param list
	 *            void
	 */
	void fetchProductList(List<ProductInfo> list);

}

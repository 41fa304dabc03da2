/*
 * Reads and stores ProductInfo rows through the single DatabaseHelper2 taken when the singleton is
 * first created. The two queries run on the caller's thread and return directly, while saveProduct
 * writes on the shared pool and posts no event.
 */
package com.ixradex.alarm.controller;

import android.content.Context;

import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.ProductInfo;

import java.util.ArrayList;

/**
 * 客户端: 关联产品 服务类
 */
public class ProductService extends BaseService {


  private static ProductService instance;
  private DatabaseHelper2 database;


  private ProductService(Context context) {
    database = DatabaseHelper2.getInstance(context);
  }


  /**
   * The context is used only on the first call; later calls return the existing instance and
   * ignore the context they pass.
   */
  public static ProductService getInstance(Context context) {
    if (instance == null) {
      instance = new ProductService(context);
    }
    return instance;
  }



  public ArrayList<ProductInfo> getProductList() {
    return database.queryProductInfos();
  }


  public boolean isProductBound(int productId) {
    return database.hasProductInfo(productId);
  }


  public void saveProduct(final ProductInfo productRelation) {
    runAsync(new Runnable() {
      @Override
      public void run() {
        database.insertProductInfo(productRelation);
      }
    });
  }
}

/*
 * Describes a GET request whose URL is built from a base address plus the given parameters, with
 * no JSON body; setBaseUrl lets a caller retarget the same request at another host.
 */
package com.telnenor.mobile.csdk.umupdate.b;

import b.b.h;

import com.telnenor.mobile.csdk.umupdate.a.n;

import java.util.Map;

import org.json.JSONObject;

public class e extends h {

  private Map<String, Object> params;

  public e(Map<String, Object> param) {
    super("");
    this.params = param;
  }

  @Override
  public JSONObject toJson() {
    return null;
  }

  @Override
  public String getHttpMethod() {
    return GET;
  }

  @Override
  public String toGetUrl() {
    return n.a(baseUrl, params).toString();
  }

  @Override
  public void setBaseUrl(String url) {
   this.baseUrl = url;
  }
}

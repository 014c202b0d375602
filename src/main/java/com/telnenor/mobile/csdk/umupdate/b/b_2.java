package com.telnenor.mobile.csdk.umupdate.b;

import b.b.g;

import com.telnenor.mobile.csdk.umupdate.a.n;

public class b_2 extends g{
	
	public f a(e request){
		f response = null;
		// try each host in turn until one returns data
		for (int i = 0; i < a_2.c.length; i++) {
			request.setBaseUrl(a_2.c[i]);
			response = setHeader(n.a()).execute(
					request, f.class);
			if(response != null && response.b != null){
				break;
			}
		}
		return response;
	}
}

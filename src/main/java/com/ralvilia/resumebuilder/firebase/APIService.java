/*
 * Retrofit interface declaring a POST call whose JSON response is deserialized into adModel.
 */
package com.ralvilia.resumebuilder.firebase;

import retrofit2.Call;
import retrofit2.http.POST;

public interface APIService {

    @POST("/sampleid/mlab/resumebuilder/resumebuilder.json")
    Call<adModel> readJson();
}

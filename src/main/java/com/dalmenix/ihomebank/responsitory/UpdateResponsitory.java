/*
 * Asks the backend for version information through the same request pipeline as the other
 * repositories. It sends the url key and the platform name and decodes the reply as an
 * UpdateVersionBean, which reaches the caller only through the ICompleteListener given to the
 * constructor.
 */
package com.dalmenix.ihomebank.responsitory;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.ihomebank.base.BaseNetRepository;
import com.dalmenix.ihomebank.base.ICompleteListener;
import com.dalmenix.ihomebank.bean.UpdateVersionBean;
import com.dalmenix.ihomebank.net.BaseErrorListener;
import com.dalmenix.ihomebank.net.BaseSuccessReqListener;
import com.dalmenix.ihomebank.net.ByJsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UpdateResponsitory extends BaseNetRepository {
    String api = "100";

    public UpdateResponsitory(ICompleteListener listener) {
        super(listener);
    }
    String UpdateVersion = "BY_Config_version";
    /**
     * The reply is delivered through getListener(), not returned, and the request is built from
     * fixed values rather than from the argument.
     */
    public void setUpdateVersion(UpdateVersionBean bean){
        Type type = new TypeToken< UpdateVersionBean >() {
        }.getType();

        String urlKey = api;//100
        String verKey = UpdateVersion;

        Map<String, Object> params = new HashMap<String, Object>();
        // api_ver reuses the same "100" that serves as the url key, so changing api changes both
        // the endpoint and the version reported.
        params.put("api_ver",api);
        params.put("app_type","android");
        new ByJsonRequest.Builder<>()
                .setTypeVerParamsAndReturnClass(verKey,
                        urlKey, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }
}

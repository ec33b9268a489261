package net.sydalor;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.retrofit.rx.RetException;

import na.j_2;
import na.p_2;

import ta.o_2;

import un.c_2;

/**
 * 对请求的返回结果统一通过该类处理，并且返回需要的结果，或者错误信息
 */

public class ResponseHandler {

    public static <T> p_2<BaseEntity<T>, T> resultTransformer() {
        return upstream -> extractData(upstream);
    }


    public static c_2 extractData(j_2 instance) {
        return instance.j2(new ResultMapper<>());
    }

    public static class ResultMapper<T> implements o_2<BaseEntity<T>, j_2<T>> {

        public ResultMapper() {
        }

        @Override
        public j_2<T> apply(final BaseEntity<T> baseEntity) throws Exception {
            int retCode = baseEntity.getRet();
            String retMsg = baseEntity.getText();
            if (retCode == 0) {
                // data 为空时发射一个占位对象
                return baseEntity.getData() == null ? j_2.n3((T) new Object()) : j_2.n3(baseEntity.getData());
            } else {
                return j_2.d2(new RetException(baseEntity));
            }
        }
    }
}

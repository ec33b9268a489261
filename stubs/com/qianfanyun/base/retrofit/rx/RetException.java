// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: an answer whose ret is not 0.
package com.qianfanyun.base.retrofit.rx;

import com.qianfanyun.base.entity.BaseEntity;

public class RetException extends RuntimeException {
    private final BaseEntity baseEntity;

    public RetException(BaseEntity baseEntity) {
        super(baseEntity.getText());
        this.baseEntity = baseEntity;
    }

    public BaseEntity getBaseEntity() {
        return baseEntity;
    }
}

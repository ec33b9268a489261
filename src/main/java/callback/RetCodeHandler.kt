package callback

import com.qianfanyun.base.entity.BaseEntity
import net.duohuo.magapp.hq0564lt.base.retrofit.NetErrorHandler

/**
 * Hands an answer's ret code to the app's handler.
 */
object RetCodeHandler {
    /**
     * Passes the answer and its request url on unchanged.
     */
    fun handle(baseEntity: BaseEntity<*>, url: String) {
        NetErrorHandler.handleRet(baseEntity, url)
    }
}

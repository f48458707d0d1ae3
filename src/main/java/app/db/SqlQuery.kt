/*
 * Wraps a fixed SQL string that has nothing to bind; fail always throws QueryException carrying
 * the query and code 13.
 */
package app.db

import binding.SqlBinder
import failure.QueryException

/**
 * 类描述：对数据库进行一些操作
 */
class SqlQuery(override val query: String, @Suppress("UNUSED_PARAMETER") type: Int) : GameRuleCloseClickListener, SqlBinder {
    override fun bind(statement: CameraCaptureCallback) {
        // 没有需要绑定的参数
    }

    override fun fail(): Any = throw QueryException(query, 13)
}

package dk.telnerex

import java.lang.reflect.Proxy

/**
 * An implementation of interface T for unit tests: each named member (a property by its getter's
 * name) answers from its function; any other call fails.
 */
inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T {
    val map = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        map[method.name]?.invoke(args ?: emptyArray()) ?: when (method.name) {
            in map -> null
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "fake ${T::class.java.simpleName}"
            else -> error("unexpected call of ${method.name}")
        }
    } as T
}

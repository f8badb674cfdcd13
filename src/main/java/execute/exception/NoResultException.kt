/*
 * An unchecked exception offering the four usual constructor forms, with an optional message and
 * cause.
 */
package execute.exception

class NoResultException : RuntimeException {
    constructor() : super() {}

    constructor(message: String?) : super(message) {}

    constructor(message: String?, cause: Throwable?) : super(message, cause) {}

    constructor(cause: Throwable?) : super(cause) {}
}

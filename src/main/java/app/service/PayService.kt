package app.service

/** The payment service held by PayManagerRegistry; nothing calls it yet. */
interface PayService

package app.service

/** The payment service held by PayManager2; nothing calls it yet. */
interface PayService

package app.config

/** Payment settings held by PayManager2; nothing reads them yet. */
class PayConfig

package app.config

/** Payment settings held by PayManagerRegistry; nothing reads them yet. */
class PayConfig

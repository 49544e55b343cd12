// Stand-in for the Sud SDK's game-info listener type.
package gamecallback

interface GameCallback

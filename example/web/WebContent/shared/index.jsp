<%@ page language="java" contentType="text/html;charset=UTF-8"%>
<html>
  <head>
    <title>Home</title>
  </head>
  <body>
    <h1>Home</h1>
  </body>
</html>

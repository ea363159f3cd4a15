var hallplanData = {"halls":[{"id":"3.1","name":"Hall 3.1","stands":["A12"]},{"id":"4","name":"Hall 4","stands":["B7","C3"]}]};
